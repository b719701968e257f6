/*
 * Shows its background and children in grayscale: each draw pass opens an offscreen layer whose
 * paint has a zero-saturation color filter, and restore() composites that layer back through the
 * filter.
 */
package com.ixtevo.emergencycall.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class GrayFrameLayout : FrameLayout {
    private var mPaint: Paint

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    init {
        mPaint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0F) //设置饱和度为0，0为灰色
        mPaint.colorFilter = ColorMatrixColorFilter(cm)
    }

    /**
     * Layout groups that paint nothing themselves may skip draw() and reach this method directly,
     * so children need their own gray layer here as well.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        canvas.saveLayer(null,mPaint,Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        canvas.restore()
    }
}
