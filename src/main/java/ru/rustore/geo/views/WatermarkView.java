/*
 * Image view that shows the watermark drawable at wrap-content size, raised by the library's view
 * elevation dimension.
 */
package ru.rustore.geo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import ru.rustore.geo.R;

public final class WatermarkView extends AppCompatImageView {

  public WatermarkView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(
            attrs,
            R.styleable.MapView,
            0,
            0
        );
    typedArray.recycle();
    this.setImageResource(R.drawable.ic_watermark);
    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, so the view takes the
    // drawable's size.
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-2, -2);
    // getDimension returns the resource converted to pixels, which setElevation expects.
    float elevation = getResources().getDimension(R.dimen.view_elevation);
    this.setElevation(elevation);
    setLayoutParams(lp);
  }
}
