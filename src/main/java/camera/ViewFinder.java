package camera;

import android.graphics.Rect;

/**
 * Contract for a barcode scanner's framing overlay: setters for border, laser, mask and square
 * shape, a setupViewFinder step, and getFramingRect, which returns the framing area as a Rect.
 */
public interface ViewFinder {
    void setBorderAlpha(float alpha);

    void setBorderColor(int color);

    void setBorderCornerRadius(int radius);

    void setBorderCornerRounded(boolean rounded);

    void setBorderLineLength(int length);

    void setBorderStrokeWidth(int width);

    void setLaserColor(int color);

    void setLaserEnabled(boolean enabled);

    void setMaskColor(int color);

    void setSquareViewFinder(boolean square);

    void setupViewFinder();

    Rect getFramingRect();
}
