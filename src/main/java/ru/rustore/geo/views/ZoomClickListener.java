/*
 * Forwards a click to its zoom view's plus or minus dispatcher, chosen by the action code fixed at
 * construction.
 */
package ru.rustore.geo.views;

import android.view.View;

public final class ZoomClickListener implements View.OnClickListener {

  public final ZoomView zoomView;

  public ZoomClickListener(ZoomView zoomView, int action) {
    this.direction = action;
    this.zoomView = zoomView;
  }

  @Override
  public final void onClick(View view) {
    // 0 dispatches the plus click, any other value the minus click
    switch (this.direction) {
      case 0:
        ZoomView.dispatchPlusClick(this.zoomView, view);
        break;
      default:
        ZoomView.dispatchMinusClick(this.zoomView, view);
    }
  }

  /**
   * Only 0 selects plus, so 1 or -1 both zoom out.
   */
  public final int direction;
}
