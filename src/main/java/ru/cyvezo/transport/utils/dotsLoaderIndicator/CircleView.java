/*
 * Draws one circle, filled or as an outline, sized by a radius and an optional stroke width taken
 * from constructor arguments or XML attributes. Each constructor stores the fields and then calls
 * updatePaint, which copies them into the shared Paint and derives the center offset that onDraw
 * uses. onMeasure sizes the view from the same fields. The setters only store values, so
 * updatePaint must run, and the view be redrawn, before a change shows.
 */
package ru.cyvezo.transport.utils.dotsLoaderIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.cyvezo.transport.R;

public final class CircleView extends View {
    public boolean antiAlias = true;
    /**
     * X and Y of the circle's center, in pixels from the top-left corner; only updatePaint sets
     * it.
     */
    public float center;
    public boolean drawOnlyStroke;
    public int circleRadius = 30;
    public int circleColor;
    public int strokeWidth;
    public final Paint paint;

    public CircleView(Context context, int circleRadius, int circleColor) {
        super(context);

        paint = new Paint();
        this.circleRadius = circleRadius;
        this.circleColor = circleColor;
        this.antiAlias = true;
        updatePaint();
    }

    public CircleView(Context context) {
        super(context);
        this.paint = new Paint();
        updatePaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        // Attributes are loaded before updatePaint because updatePaint reads the fields they fill.
        loadAttributes(attrs);
        updatePaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        loadAttributes(attrs);
        updatePaint();
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);

        // Defaults are a 30 px radius, color 0 and fill mode. strokeWidth is read only in stroke
        // mode; otherwise it keeps its current value, which is 0 for a new view.
        circleRadius = array.getDimensionPixelSize(R.styleable.CircleView_radius, 30);
        circleColor = array.getColor(R.styleable.CircleView_color, 0);
        drawOnlyStroke = array.getBoolean(R.styleable.CircleView_onlyStroke, false);
        if (drawOnlyStroke)
            strokeWidth = array.getDimensionPixelSize(R.styleable.CircleView_strokeWidth, 0);

        // A TypedArray must be recycled once reading is done.
        array.recycle();
    }

    public final void updatePaint() {
        paint.setAntiAlias(antiAlias);

        if (drawOnlyStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        } else
            paint.setStyle(Paint.Style.FILL);

        paint.setColor(circleColor);

        // The stroke straddles the circle's edge, so the center shifts by half its width. With
        // radius 30 and stroke 5, integer division gives 30 + 2 = 32.
        center = circleRadius + strokeWidth / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing at the shifted center keeps the circle and its stroke inside the square that
        // onMeasure reports.
        canvas.drawCircle(center, center, circleRadius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are overridden. Each side is the diameter plus one full stroke, so
        // radius 30 and stroke 4 give 64 px.
        int d = 2 * circleRadius + strokeWidth;

        setMeasuredDimension(d, d);
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawOnlyStroke(boolean drawOnlyStroke) {
        this.drawOnlyStroke = drawOnlyStroke;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean getDrawOnlyStroke() {
        return drawOnlyStroke;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
