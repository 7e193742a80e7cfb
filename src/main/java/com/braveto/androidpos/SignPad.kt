/*
 * Draws finger strokes into an off-screen white bitmap that onDraw copies to the screen.
 * onSizeChanged and clear rebuild that bitmap at the view's size. Touch events draw dots and line
 * segments into it through mCanvas, and getSignBitmap hands out a scaled copy. mSigned records
 * whether anything was drawn since the last clear.
 */
package com.braveto.androidpos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 서명 입력 뷰 (activity_sign_pad). 손가락으로 그린 선을 흰 바탕 비트맵에 남긴다
 */
class SignPad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val mPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }
    private var mBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null
    private var mLastX = 0f
    private var mLastY = 0f

    /** 서명이 한 획이라도 있는지 */
    var mSigned = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Any resize, such as a rotation, replaces the bitmap, so earlier strokes are lost and
        // mSigned resets.
        if (w > 0 && h > 0) clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A press draws a dot so a plain tap leaves a mark; a move or lift joins the previous
            // point to the current one.
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.x
                mLastY = event.y
                mCanvas?.drawPoint(mLastX, mLastY, mPaint)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                mCanvas?.drawLine(mLastX, mLastY, event.x, event.y, mPaint)
                mLastX = event.x
                mLastY = event.y
            }
            else -> return false
        }
        // Other actions have already returned false, so only handled strokes set mSigned.
        mSigned = true
        invalidate()
        return true
    }

    /** 서명 지우기 */
    fun clear() {
        if (width <= 0 || height <= 0) return
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            it.eraseColor(Color.WHITE)
            mCanvas = Canvas(it)
        }
        mSigned = false
        invalidate()
    }

    /** 서명 이미지를 _width x _height 로 줄여 돌려준다 (화면에 그려지기 전이면 null) */
    fun getSignBitmap(_width: Int, _height: Int): Bitmap? = mBitmap?.let { Bitmap.createScaledBitmap(it, _width, _height, true) }
}
