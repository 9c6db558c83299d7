package app.ui;

import android.view.View;

/**
 * Scales each page by 1 - |f|, so pages shrink as they move away from f = 0.
 */
public final class DepthPageTransformer implements androidx.viewpager2.widget.ViewPager2.PageTransformer {
    public final int kind;

    public DepthPageTransformer(int i) {
        this.kind = i;
    }

    @Override
    public final void transformPage(View view, float f) {
        switch (this.kind) {
            case 0:
                // Barely changes the scale. Y goes from 1 at f = 0 to 0.999 at |f| = 1.
                view.setScaleY((1 - Math.abs(f)) * 0.001f + 0.999f);
                return;
            case 1:
                // At f = 0 both axes are 1. At |f| = 1, Y is 0.85 and X is 0.9.
                float visible = 1 - Math.abs(f);
                view.setScaleY(0.15f * visible + 0.85f);
                view.setScaleX(visible * 0.1f + 0.9f);
                return;
            case 2:
                String tag = VirtualCardFragment2.TAG;
                float visible2 = 1 - Math.abs(f);
                view.setScaleY(0.15f * visible2 + 0.85f);
                view.setScaleX(visible2 * 0.1f + 0.9f);
                return;
            default:
                float visible3 = 1 - Math.abs(f);
                view.setScaleY(0.15f * visible3 + 0.85f);
                view.setScaleX(visible3 * 0.1f + 0.9f);
                return;
        }
    }
}
