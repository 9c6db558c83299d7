package ru.cyvezo.transport.utils.circleProgressView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.spinner.AnimationState
import app.spinner.SpinnerAnimationHandler
import app.spinner.TickType

/**
 * A circular spinner: a bar of [mSpinningBarLengthCurrent] degrees turns [mSpinSpeed] degrees a
 * frame, every [mFrameDelayMillis] ms, over a faint full rim. SpinnerAnimationHandler drives the
 * frames. The view spins while it is shown and stops when it is hidden or detached.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var mAnimationState: AnimationState = AnimationState.IDLE
    /** Told of state changes; nothing in the app listens. */
    var mAnimationStateChangedListener: ((AnimationState) -> Unit)? = null
    var mCurrentSpinnerDegreeValue = 0f
    var mDrawBarWhileSpinning = false
    var mFrameDelayMillis = 10
    var mSpinSpeed = 2.8f
    var mSpinningBarLengthCurrent = 42f
    var mSpinningBarLengthOrig = 42f
    /** Length of an ANIMATING run in ms. */
    var mAnimationDuration = 900.0

    private val animationHandler = SpinnerAnimationHandler(this)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#2196F3")
    }
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#1F000000")
    }
    private val bounds = RectF()

    fun setSpinningBarLength(length: Float) {
        mSpinningBarLengthOrig = length
        mSpinningBarLengthCurrent = length
    }

    fun setSpinSpeed(speed: Float) {
        mSpinSpeed = speed
    }

    /** Starts the spinner (no-op while it already spins). */
    fun spin() {
        if (mAnimationState != AnimationState.SPINNING) {
            animationHandler.sendEmptyMessage(TickType.START_SPINNING.ordinal)
        }
    }

    /** Eases the bar out and stops. */
    fun stopSpinning() {
        if (mAnimationState == AnimationState.SPINNING) {
            animationHandler.sendEmptyMessage(TickType.STOP_SPINNING.ordinal)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) spin()
    }

    override fun onDetachedFromWindow() {
        animationHandler.removeCallbacksAndMessages(null)
        mAnimationState = AnimationState.IDLE
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (!isAttachedToWindow) return
        if (visibility == VISIBLE && this.visibility == VISIBLE) spin() else stopSpinning()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A square of the smaller side; 48dp when unconstrained.
        val fallback = (48 * resources.displayMetrics.density).toInt()
        val width = resolveSize(fallback, widthMeasureSpec)
        val height = resolveSize(fallback, heightMeasureSpec)
        val side = minOf(width, height)
        setMeasuredDimension(side, side)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = width / 12f
        barPaint.strokeWidth = stroke
        rimPaint.strokeWidth = stroke
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint)
        if (mAnimationState != AnimationState.IDLE) {
            canvas.drawArc(bounds, mCurrentSpinnerDegreeValue - 90f, mSpinningBarLengthCurrent, false, barPaint)
        }
    }
}
