/*
 * Turns an Android Bitmap into packed one-bit pixel data and passes it to BMPfile for the final
 * image bytes. convertBitmap sizes the shared buffers from the bitmap, thresholds each pixel into
 * mDataArray, packs that array eight pixels per byte into mRawBitmapData, then hands the packed
 * buffer to MakeMonoBitMap. The steps must run in this order because each reads the array the one
 * before filled.
 */
package com.braveto.androidpos.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvertBitmapToMonchromeBitmap 
{
	private Context mContext;
	private static final String TAG = "BitMapMaker";

	private ProgressDialog mPd;
	private String mFileName;
	private String mStatus;
	private byte[] mDataArray;
	private byte[] mRawBitmapData;
	private int mWidth;
	private int mHeight;
	private int mDataWidth;

	public byte[] convertBitmap(Bitmap bmpOriginal)
	{
		
		mWidth = bmpOriginal.getWidth();
		mHeight = bmpOriginal.getHeight();
		// Rounds the width up to a multiple of 32, so a 100-pixel width becomes 128 and each
		// packed row is 16 bytes.
		mDataWidth = ((mWidth + 31) / 32) * 32;
		mDataArray = new byte[mDataWidth * mHeight];
		mRawBitmapData = new byte[mDataWidth * mHeight / 8];
		convertArgbToGrayscale(bmpOriginal, mWidth, mHeight);
		createRawMonochromeData();
		return MakeImage(mWidth, mHeight);
	}
	
	private void convertArgbToGrayscale(Bitmap bmpOriginal, int width, int height)
	{
		int k = 0;

		try
		{
			for (int i = 0; i < height; i++)
			{
				for (int j = 0; j < width; j++)
				{
					int pixel = bmpOriginal.getPixel(j, i);

					float a = Color.red(pixel) / 255f;
					float b = Color.green(pixel) / 255f;
					float c = Color.blue(pixel) / 255f;

					// Only pixels with red, green and blue all above 0.75 become 1; any darker
					// pixel becomes 0.
					if ((a > 0.75) && (b > 0.75) && (c > 0.75))
					{
						mDataArray[k] = (byte)1;
					}
					else
					{
						mDataArray[k] = (byte)0;
					}
					k++;
				}
				// Pad each row up to the 32-pixel aligned width
				if (mDataWidth > width)
				{
					for (int n = width; n < mDataWidth; n++)
					{
						mDataArray[k] = 1;
						k++;
					}
				}
			}
		}
		catch (Exception e)
		{
			

		}
	}

	private void createRawMonochromeData()
	{
		int j = 0;

		// Pack 8 pixels into one byte, first pixel in the high bit
		for (int i = 0; i < mDataArray.length; i = i + 8)
		{
			byte k = mDataArray[i];

			for (int l = 0; l < 7; l++)
			{
				k = (byte)((k << 1) | mDataArray[i + l + 1]);
			}
			mRawBitmapData[j] = k;
			j++;
		}
	}

	private byte[] MakeImage(int width, int height)
	{
		BMPfile bitmapFile = new BMPfile();
		
		return bitmapFile.MakeMonoBitMap(mRawBitmapData, width, height);
	}
}
