/*
 * Glide bitmap transformation that redraws the source into a pooled ARGB_8888 bitmap of the same
 * size. It fills only a rounded rectangle inset by the margin, with either all four corners
 * rounded or just the top two. Radius, margin and corner type together build the disk cache key,
 * equals and hashCode, so Glide caches each combination separately.
 */
package com.braveto.androidpos.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 이미지 모서리 둥글게 (반지름, 여백은 픽셀)
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Prefix of both the disk cache key and the hashCode string.
     */
    private static final String ID = "com.braveto.androidpos.sdk.RoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context _context, int _radius, int _margin, CornerType _cornerType) {
        mRadius = _radius;
        mMargin = _margin;
        mCornerType = _cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pixels outside the drawn shape, meaning the cut corners and the margin strip, must read
        // as transparent rather than opaque.
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP and a canvas the same size as the source, each drawn pixel takes the source
        // pixel at the same position, so the image is cut rather than scaled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        float right = width - mMargin;
        float bottom = height - mMargin;
        // Example: a 200x100 source with margin 10 and radius 20 draws the rounded rectangle (10,
        // 10, 190, 90).
        canvas.drawRoundRect(new RectF(mMargin, mMargin, right, bottom), mRadius, mRadius, paint);
        // 위쪽만 둥글게 : 아래 모서리는 사각형으로 덮는다
        if (mCornerType == CornerType.TOP) {
            // Continuing the example, the rectangle from y = min(30, 90) = 30 down to 90 repaints
            // the bottom corners square. The min keeps its top edge from passing the bottom when
            // the radius is larger than the height.
            canvas.drawRect(new RectF(mMargin, Math.min(mMargin + mRadius, bottom), right, bottom), paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must change whenever any field changes, otherwise Glide would reuse a disk-cached result
        // made with other settings.
        messageDigest.update((ID + mRadius + "," + mMargin + "," + mCornerType).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).mRadius == mRadius
                && ((RoundedCornersTransformation) o).mMargin == mMargin && ((RoundedCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + "," + mMargin + "," + mCornerType).hashCode();
    }
}
