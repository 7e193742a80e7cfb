/*
 * Draws the scanner overlay, masking everything outside the framing rectangle and outlining that
 * rectangle in white with rounded corners. When a frame exists it does this instead of the
 * superclass drawing. Until the framing rectangle is known it falls back to the superclass.
 */
package com.braveto.androidpos.ui.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * 스캔 영역 모서리를 둥글게 그리는 뷰파인더
 */
public class CustomRoundedViewfinderView extends ViewfinderView {
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRoundedViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(6);
        mBorder.setColor(0xFFFFFFFF);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputes framingRect from the current view and preview sizes before it is read.
        refreshSizes();
        Rect frame = framingRect;
        if (frame == null) {
            super.onDraw(canvas);
            return;
        }
        paint.setColor(maskColor);
        // Four bands cover the mask without overlapping: full-width strips above and below the
        // frame, then left and right strips limited to the frame's height.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        // Corner radius is 24 px, and the 6 px stroke is centred on the frame edge, so half of it
        // lies over the mask.
        canvas.drawRoundRect(new RectF(frame), 24, 24, mBorder);
    }
}
