/*
 * Adjusts one of seven screens on each global layout pass of the window it is registered on, with
 * the mode given at construction choosing which. Mode 1 sizes a PIN pad once from measured view
 * heights. Mode 2 shows or hides a balance frame by how much of the window the keyboard hides.
 * Modes 3 to 5 post logo size, offset, image and visibility to a view model by the same measure.
 * Mode 6 and every other mode hide a description text that no longer fits. Chaining
 * removedWithView after registration ties removal to the fragment's view, and setIfChanged stops
 * repeated passes from posting equal values.
 */
package app.screens;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupProfileFragmentViewModel;
import ru.cyvezo.transport.utils.padHelper.IndicatorDots;

import app.ui.CardNumberFragment;
import app.ui.SignupConfirmFragment;
import app.ui.SignupEmailFragment;
import app.ui.SignupProfileFragment;
import app.ui.VirtualCardFragment;
import app.ui.VirtualCardFragment2;

/**
 * Global layout listener shared by several screens; {@code mode} selects the screen-specific handling.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Picks the branch in onGlobalLayout. Values 1 to 6 each name one screen type, and every other
     * value, including 0 and negatives, falls to the default branch, which treats target as a
     * VirtualCardFragment.
     */
    public final int mode;
    /**
     * Cast on every pass to the type the mode expects. A target of another type is not rejected
     * here; onGlobalLayout throws ClassCastException on the first layout pass instead.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a mismatch between obj and mode shows only when the window
     * lays out. The target stays strongly reachable for as long as the listener is registered, and
     * removedWithView ends that registration with the view.
     */
    public KeyboardLayoutListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Takes this listener off the window when {@code owner}'s view is destroyed, and returns it.
     * It went to the window's observer when the view was attached, and the view may already be out
     * of the window by then.
     */
    public final KeyboardLayoutListener removedWithView(Fragment owner) {
        // Must be called while the fragment has a view, since getViewLifecycleOwner throws
        // IllegalStateException otherwise. Hooking the view lifecycle rather than the fragment's
        // own removes the listener when the view is destroyed, even when the fragment instance
        // itself lives on, as on the back stack.
        owner.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // ON_DESTROY here is the view lifecycle's. The activity check guards requireActivity,
            // which throws once the fragment is detached; a fragment without an activity at that
            // moment leaves the listener registered.
            if (event == Lifecycle.Event.ON_DESTROY && owner.getActivity() != null) {
                // Fetched fresh at destroy time rather than kept from registration: a
                // ViewTreeObserver can die once its view detaches, and calling remove on a dead
                // one throws IllegalStateException, which the isAlive test on the next line also
                // guards against for this instance.
                ViewTreeObserver observer = owner.requireActivity().getWindow().getDecorView().getViewTreeObserver();
                if (observer.isAlive()) observer.removeOnGlobalLayoutListener(this);
            }
        });
        // Returning this lets registration and cleanup go in one expression, for example passing
        // the result straight to addOnGlobalLayoutListener.
        return this;
    }

    /**
     * Posts [value] only when it differs from the current one: each post lays the screen out again,
     * which calls this listener again.
     */
    private static void setIfChanged(MutableLiveData data, Object value) {
        // value must be non-null, since equals is called on it; every call in this class passes a
        // boxed Integer or Float. Boxed types must also match: Integer 8 never equals Long 8, so a
        // LiveData holding another numeric type would be posted on every pass. setValue is
        // main-thread only, which holds because layout callbacks run there. Example:
        // logoVisibility holding Integer 0 and a new View.VISIBLE, also 0, posts nothing.
        if (!value.equals(data.getValue())) data.setValue(value);
    }

    /**
     * Runs after every layout pass of the tree, and most branches cause further layout, so each
     * branch is written to settle: mode 1 through its flag, modes 3 to 5 through setIfChanged,
     * mode 6 and the default by testing only views that are still VISIBLE.
     */
    @Override
    public final void onGlobalLayout() {
        // Logo area share used when the keyboard hides at most a quarter of the window; the logo
        // branches reassign it for larger overlaps. As a local it is rebuilt on every call, so no
        // reassignment carries over to the next pass.
        Float logoArea = Float.valueOf(0.4f);
        // Visibility constants boxed once so they can go through setIfChanged and be compared with
        // Integer values read back from LiveData: VISIBLE is 0, INVISIBLE is 4 and GONE is 8.
        Integer visible = View.VISIBLE;
        Integer gone = View.GONE;
        Integer invisible = View.INVISIBLE;
        Float thirtyPercent = Float.valueOf(0.3f);
        // Resource ids posted as Integers. The logo screens pair bigLogo with bigLogoWidth and
        // smallLogo with logoWidth, both picked by the same 25% test.
        int bigLogo = R.drawable.logo_registration_big;
        int smallLogo = R.drawable.logo_registration;
        int bigLogoWidth = R.dimen.signupBigLogoWidthPercent;
        // Starts as the small width and is switched to bigLogoWidth in modes 3 to 5 when the
        // hidden height is at most 25% of the window.
        int logoWidth = R.dimen.signupSmallLogoWidthPercent;
        Float zeroPercent = Float.valueOf(0.0f);
        int i = this.mode;
        Object obj = this.target;
        // No case falls through: every path inside a case ends in return or throw, and mode 6
        // returns from both its try block and its catch.
        switch (i) {
            case 1:
                PinPadFragment pinPadFragment = (PinPadFragment) obj;
                PinPadFragment.Companion pinPadCompanion = PinPadFragment.Companion;
                a_2.q(pinPadFragment, "this$0");
                // Makes the sizing run once per fragment instance. The flag is set only at the
                // very end, after every view has been updated; if any view is null, control leaves
                // through an exception before reaching it, so a later pass tries again. Needed
                // because setLayoutParams and setTextSize request another layout, which calls this
                // listener again; without the flag the pad would be resized on every pass.
                if (!pinPadFragment.pendingFlag) {
                    View view = pinPadFragment.digitButton1;
                    // 0 is TypedValue.COMPLEX_UNIT_PX, so every setTextSize below takes raw pixels
                    // measured from the views, not scaled sp.
                    int pxUnit = 0;
                    if (view != null) {
                        int height = view.getHeight();
                        View view2 = pinPadFragment.digitButton1;
                        if (view2 != null) {
                            int height2 = view2.getHeight();
                            // Square cell: width and height both take digitButton1's current
                            // height, and gravity 17 is Gravity.CENTER. With a button 180 px tall,
                            // every digit button becomes 180 by 180, centred in its frame. The
                            // value is whatever button1 measured in this pass; a height of 0 gives
                            // all ten buttons zero size.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(height, height2, 17);
                            View view3 = pinPadFragment.digitButton1;
                            if (view3 != null) {
                                // One LayoutParams instance is shared by all ten buttons, so
                                // editing it through any one button edits the params of every
                                // button.
                                view3.setLayoutParams(layoutParams);
                                View view4 = pinPadFragment.digitButton2;
                                if (view4 != null) {
                                    view4.setLayoutParams(layoutParams);
                                    View view5 = pinPadFragment.digitButton3;
                                    if (view5 != null) {
                                        view5.setLayoutParams(layoutParams);
                                        View view6 = pinPadFragment.digitButton4;
                                        if (view6 != null) {
                                            view6.setLayoutParams(layoutParams);
                                            View view7 = pinPadFragment.digitButton5;
                                            if (view7 != null) {
                                                view7.setLayoutParams(layoutParams);
                                                View view8 = pinPadFragment.digitButton6;
                                                if (view8 != null) {
                                                    view8.setLayoutParams(layoutParams);
                                                    View view9 = pinPadFragment.digitButton7;
                                                    if (view9 != null) {
                                                        view9.setLayoutParams(layoutParams);
                                                        View view10 = pinPadFragment.digitButton8;
                                                        if (view10 != null) {
                                                            view10.setLayoutParams(layoutParams);
                                                            View view11 = pinPadFragment.digitButton9;
                                                            if (view11 != null) {
                                                                view11.setLayoutParams(layoutParams);
                                                                View view12 = pinPadFragment.digitButton0;
                                                                if (view12 != null) {
                                                                    view12.setLayoutParams(layoutParams);
                                                                    View view13 = pinPadFragment.digit1NumLabel;
                                                                    if (view13 != null) {
                                                                        // Digit glyphs get 90% of the number label's current
                                                                        // height and letters 75% of the letter label's, in
                                                                        // pixels. Example: labels 60 px and 40 px tall give
                                                                        // 54 px and 30 px. Both heights are read from digit
                                                                        // 1's labels and applied to all ten keys, so the
                                                                        // other labels' own heights play no part.
                                                                        float height3 = ((float) view13.getHeight()) * 0.9f;
                                                                        View view14 = pinPadFragment.digit1CharLabel;
                                                                        if (view14 != null) {
                                                                            float height4 = ((float) view14.getHeight()) * 0.75f;
                                                                            TextView textView = pinPadFragment.digit1NumLabel;
                                                                            if (textView != null) {
                                                                                textView.setTextSize(pxUnit, height3);
                                                                                TextView textView2 = pinPadFragment.digit1CharLabel;
                                                                                if (textView2 != null) {
                                                                                    textView2.setTextSize(pxUnit, height4);
                                                                                    TextView textView3 = pinPadFragment.digit2NumLabel;
                                                                                    if (textView3 != null) {
                                                                                        textView3.setTextSize(pxUnit, height3);
                                                                                        TextView textView4 = pinPadFragment.digit2CharLabel;
                                                                                        if (textView4 != null) {
                                                                                            textView4.setTextSize(pxUnit, height4);
                                                                                            TextView textView5 = pinPadFragment.digit3NumLabel;
                                                                                            if (textView5 != null) {
                                                                                                textView5.setTextSize(pxUnit, height3);
                                                                                                TextView textView6 = pinPadFragment.digit3CharLabel;
                                                                                                if (textView6 != null) {
                                                                                                    textView6.setTextSize(pxUnit, height4);
                                                                                                    TextView textView7 = pinPadFragment.digit4NumLabel;
                                                                                                    if (textView7 != null) {
                                                                                                        textView7.setTextSize(pxUnit, height3);
                                                                                                        TextView textView8 = pinPadFragment.digit4CharLabel;
                                                                                                        if (textView8 != null) {
                                                                                                            textView8.setTextSize(pxUnit, height4);
                                                                                                            TextView textView9 = pinPadFragment.digit5NumLabel;
                                                                                                            if (textView9 != null) {
                                                                                                                textView9.setTextSize(pxUnit, height3);
                                                                                                                TextView textView10 = pinPadFragment.digit5CharLabel;
                                                                                                                if (textView10 != null) {
                                                                                                                    textView10.setTextSize(pxUnit, height4);
                                                                                                                    TextView textView11 = pinPadFragment.digit6NumLabel;
                                                                                                                    if (textView11 != null) {
                                                                                                                        textView11.setTextSize(pxUnit, height3);
                                                                                                                        TextView textView12 = pinPadFragment.digit6CharLabel;
                                                                                                                        if (textView12 != null) {
                                                                                                                            textView12.setTextSize(pxUnit, height4);
                                                                                                                            TextView textView13 = pinPadFragment.digit7NumLabel;
                                                                                                                            if (textView13 != null) {
                                                                                                                                textView13.setTextSize(pxUnit, height3);
                                                                                                                                TextView textView14 = pinPadFragment.digit7CharLabel;
                                                                                                                                if (textView14 != null) {
                                                                                                                                    textView14.setTextSize(pxUnit, height4);
                                                                                                                                    TextView textView15 = pinPadFragment.digit8NumLabel;
                                                                                                                                    if (textView15 != null) {
                                                                                                                                        textView15.setTextSize(pxUnit, height3);
                                                                                                                                        TextView textView16 = pinPadFragment.digit8CharLabel;
                                                                                                                                        if (textView16 != null) {
                                                                                                                                            textView16.setTextSize(pxUnit, height4);
                                                                                                                                            TextView textView17 = pinPadFragment.digit9NumLabel;
                                                                                                                                            if (textView17 != null) {
                                                                                                                                                textView17.setTextSize(pxUnit, height3);
                                                                                                                                                TextView textView18 = pinPadFragment.digit9CharLabel;
                                                                                                                                                if (textView18 != null) {
                                                                                                                                                    textView18.setTextSize(pxUnit, height4);
                                                                                                                                                    TextView textView19 = pinPadFragment.digit0NumLabel;
                                                                                                                                                    if (textView19 != null) {
                                                                                                                                                        textView19.setTextSize(pxUnit, height3);
                                                                                                                                                        TextView textView20 = pinPadFragment.digit0CharLabel;
                                                                                                                                                        if (textView20 != null) {
                                                                                                                                                            textView20.setTextSize(pxUnit, height4);
                                                                                                                                                            TextView textView21 = pinPadFragment.titleView;
                                                                                                                                                            if (textView21 != null) {
                                                                                                                                                                // Title and subtitle scale from the digit size: 54
                                                                                                                                                                // px digits give 37.8 px and 21.6 px.
                                                                                                                                                                textView21.setTextSize(pxUnit, height3 * 0.7f);
                                                                                                                                                                TextView textView22 = pinPadFragment.subtitleView;
                                                                                                                                                                if (textView22 != null) {
                                                                                                                                                                    textView22.setTextSize(pxUnit, height3 * 0.4f);
                                                                                                                                                                    IndicatorDots indicatorDots = pinPadFragment.indicatorDots;
                                                                                                                                                                    if (indicatorDots != null) {
                                                                                                                                                                        TextView textView23 = pinPadFragment.digit1NumLabel;
                                                                                                                                                                        if (textView23 != null) {
                                                                                                                                                                            // getTextSize now returns the pixel size just set,
                                                                                                                                                                            // height3, so the dot diameter is a third of the
                                                                                                                                                                            // digit size: 54 px gives 18, and the cast truncates
                                                                                                                                                                            // any fraction.
                                                                                                                                                                            indicatorDots.setDiameter((int) (textView23.getTextSize() / 3));
                                                                                                                                                                            IndicatorDots indicatorDots2 = pinPadFragment.indicatorDots;
                                                                                                                                                                            if (indicatorDots2 != null) {
                                                                                                                                                                                TextView textView24 = pinPadFragment.digit1NumLabel;
                                                                                                                                                                                if (textView24 != null) {
                                                                                                                                                                                    // The gap between dots is 70% of the diameter: 18 ×
                                                                                                                                                                                    // 0.7 = 12.6, truncated to 12.
                                                                                                                                                                                    indicatorDots2.setSpacing((int) ((textView24.getTextSize() / 3) * 0.7d));
                                                                                                                                                                                    IndicatorDots indicatorDots3 = pinPadFragment.indicatorDots;
                                                                                                                                                                                    if (indicatorDots3 != null) {
                                                                                                                                                                                        // 54 × 1.2 = 64.8, truncated to 64 px.
                                                                                                                                                                                        indicatorDots3.setNumSize((int) (height3 * 1.2f));
                                                                                                                                                                                        IndicatorDots indicatorDots4 = pinPadFragment.indicatorDots;
                                                                                                                                                                                        if (indicatorDots4 != null) {
                                                                                                                                                                                            View view15 = pinPadFragment.dotsFrame;
                                                                                                                                                                                            if (view15 != null) {
                                                                                                                                                                                                float width = (float) view15.getWidth();
                                                                                                                                                                                                TextView textView25 = pinPadFragment.digit1NumLabel;
                                                                                                                                                                                                if (textView25 != null) {
                                                                                                                                                                                                    // Fits as many slots as the frame width allows at
                                                                                                                                                                                                    // twice the diameter each, then holds three back.
                                                                                                                                                                                                    // Example: a 1080 px frame with 18 px dots gives
                                                                                                                                                                                                    // 1080 / 36 = 30, so 27. A frame narrower than three
                                                                                                                                                                                                    // slots yields zero or less: 100 px gives 2 − 3 =
                                                                                                                                                                                                    // −1.
                                                                                                                                                                                                    indicatorDots4.setMaxDots(((int) (width / ((textView25.getTextSize() / 3) * 2))) - 3);
                                                                                                                                                                                                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                                                                                                                                                                                                    // Shared bottom margin for the delete and biometric
                                                                                                                                                                                                    // icons: 54 × 1.2 × 0.4 = 25.92, truncated to 25 px,
                                                                                                                                                                                                    // which keeps both icons at the same height above
                                                                                                                                                                                                    // the bottom edge.
                                                                                                                                                                                                    int i3 = (int) (height3 * 1.2f * 0.4f);
                                                                                                                                                                                                    // The fixed 15 px left and top margins are raw
                                                                                                                                                                                                    // pixels, not density-scaled, so their visual size
                                                                                                                                                                                                    // differs between screens; only the bottom margin
                                                                                                                                                                                                    // follows the digit size.
                                                                                                                                                                                                    layoutParams2.setMargins(15, 15, 0, i3);
                                                                                                                                                                                                    layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                                                                                                                                                                                    View view16 = pinPadFragment.deleteIcon;
                                                                                                                                                                                                    if (view16 != null) {
                                                                                                                                                                                                        view16.setLayoutParams(layoutParams2);
                                                                                                                                                                                                        // −1 is MATCH_PARENT, so the OK icon fills its
                                                                                                                                                                                                        // parent minus margins taken from button1's height.
                                                                                                                                                                                                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
                                                                                                                                                                                                        View view17 = pinPadFragment.digitButton1;
                                                                                                                                                                                                        if (view17 != null) {
                                                                                                                                                                                                            int height5 = (int) (((double) view17.getHeight()) * 0.35d);
                                                                                                                                                                                                            View view18 = pinPadFragment.digitButton1;
                                                                                                                                                                                                            if (view18 != null) {
                                                                                                                                                                                                                int height6 = (int) (((double) view18.getHeight()) * 0.45d);
                                                                                                                                                                                                                View view19 = pinPadFragment.digitButton1;
                                                                                                                                                                                                                if (view19 != null) {
                                                                                                                                                                                                                    int height7 = (int) (((double) view19.getHeight()) * 0.35d);
                                                                                                                                                                                                                    View view20 = pinPadFragment.digitButton1;
                                                                                                                                                                                                                    if (view20 != null) {
                                                                                                                                                                                                                        // Margins are 35%, 45%, 35% and 25% of the button
                                                                                                                                                                                                                        // height. A 180 px button gives 63, 81, 63 and 45;
                                                                                                                                                                                                                        // in a 180 by 180 parent that leaves a 54 by 54 icon
                                                                                                                                                                                                                        // area, lowered slightly because the top margin is
                                                                                                                                                                                                                        // the larger one.
                                                                                                                                                                                                                        layoutParams3.setMargins(height5, height6, height7, (int) (((double) view20.getHeight()) * 0.25d));
                                                                                                                                                                                                                        layoutParams3.gravity = 17;
                                                                                                                                                                                                                        View view21 = pinPadFragment.okIcon;
                                                                                                                                                                                                                        if (view21 != null) {
                                                                                                                                                                                                                            view21.setLayoutParams(layoutParams3);
                                                                                                                                                                                                                            // −2 is WRAP_CONTENT: the biometric icon keeps its
                                                                                                                                                                                                                            // own size and sits bottom-centre, 10 px from the
                                                                                                                                                                                                                            // top and at the shared bottom margin.
                                                                                                                                                                                                                            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
                                                                                                                                                                                                                            layoutParams4.setMargins(0, 10, 0, i3);
                                                                                                                                                                                                                            layoutParams4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                                                                                                                                                                                                            View view22 = pinPadFragment.biometricIcon;
                                                                                                                                                                                                                            if (view22 != null) {
                                                                                                                                                                                                                                view22.setLayoutParams(layoutParams4);
                                                                                                                                                                                                                                // Reached only when every view above was non-null;
                                                                                                                                                                                                                                // after this, the mode 1 branch just returns on each
                                                                                                                                                                                                                                // pass.
                                                                                                                                                                                                                                pinPadFragment.pendingFlag = true;
                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            // Each else branch passes the name of the missing
                                                                                                                                                                                                                            // view and never returns normally: if the call comes
                                                                                                                                                                                                                            // back, throw null raises a NullPointerException. A
                                                                                                                                                                                                                            // null view therefore ends the pass with an
                                                                                                                                                                                                                            // exception after the setters before it have already
                                                                                                                                                                                                                            // run, leaving the pad partly sized until a later
                                                                                                                                                                                                                            // pass gets through the whole chain.
                                                                                                                                                                                                                            a_2.X("biometricButtonImage");
                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        a_2.X("okButtonImage");
                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                    a_2.X("button1");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                a_2.X("button1");
                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                            }
                                                                                                                                                                                                            a_2.X("button1");
                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                        }
                                                                                                                                                                                                        a_2.X("button1");
                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                    }
                                                                                                                                                                                                    a_2.X("delButtonImage");
                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                }
                                                                                                                                                                                                a_2.X("button1_num");
                                                                                                                                                                                                throw null;
                                                                                                                                                                                            }
                                                                                                                                                                                            a_2.X("mDotsFrame");
                                                                                                                                                                                            throw null;
                                                                                                                                                                                        }
                                                                                                                                                                                        a_2.X("mIndicatorDots");
                                                                                                                                                                                        throw null;
                                                                                                                                                                                    }
                                                                                                                                                                                    a_2.X("mIndicatorDots");
                                                                                                                                                                                    throw null;
                                                                                                                                                                                }
                                                                                                                                                                                a_2.X("button1_num");
                                                                                                                                                                                throw null;
                                                                                                                                                                            }
                                                                                                                                                                            a_2.X("mIndicatorDots");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        a_2.X("button1_num");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    a_2.X("mIndicatorDots");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                a_2.X("subtitle");
                                                                                                                                                                throw null;
                                                                                                                                                            }
                                                                                                                                                            a_2.X("title");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                        a_2.X("button0_char");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    a_2.X("button0_num");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                a_2.X("button9_char");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            a_2.X("button9_num");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        a_2.X("button8_char");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    a_2.X("button8_num");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                                a_2.X("button7_char");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                            a_2.X("button7_num");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        a_2.X("button6_char");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    a_2.X("button6_num");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                                a_2.X("button5_char");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            a_2.X("button5_num");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        a_2.X("button4_char");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    a_2.X("button4_num");
                                                                                                    throw null;
                                                                                                }
                                                                                                a_2.X("button3_char");
                                                                                                throw null;
                                                                                            }
                                                                                            a_2.X("button3_num");
                                                                                            throw null;
                                                                                        }
                                                                                        a_2.X("button2_char");
                                                                                        throw null;
                                                                                    }
                                                                                    a_2.X("button2_num");
                                                                                    throw null;
                                                                                }
                                                                                a_2.X("button1_char");
                                                                                throw null;
                                                                            }
                                                                            a_2.X("button1_num");
                                                                            throw null;
                                                                        }
                                                                        a_2.X("button1_char");
                                                                        throw null;
                                                                    }
                                                                    a_2.X("button1_num");
                                                                    throw null;
                                                                }
                                                                a_2.X("button0");
                                                                throw null;
                                                            }
                                                            a_2.X("button9");
                                                            throw null;
                                                        }
                                                        a_2.X("button8");
                                                        throw null;
                                                    }
                                                    a_2.X("button7");
                                                    throw null;
                                                }
                                                a_2.X("button6");
                                                throw null;
                                            }
                                            a_2.X("button5");
                                            throw null;
                                        }
                                        a_2.X("button4");
                                        throw null;
                                    }
                                    a_2.X("button3");
                                    throw null;
                                }
                                a_2.X("button2");
                                throw null;
                            }
                            a_2.X("button1");
                            throw null;
                        }
                        a_2.X("button1");
                        throw null;
                    }
                    a_2.X("button1");
                    throw null;
                }
                // Reached when pendingFlag is already true. Later passes leave the pad as sized,
                // even when the measured view heights change afterwards.
                return;
            case 2:
                // Mode 2 toggles the balance button frame using the same hidden-height measure as
                // the logo screens, with its own 43% line.
                CardNumberFragment cardNumberFragment = (CardNumberFragment) obj;
                int cardNumberMode = CardNumberFragment.DEFAULT_MODE;
                a_2.q(cardNumberFragment, "this$0");
                Rect rect = new Rect();
                View view23 = cardNumberFragment.fragmentRoot;
                if (view23 != null) {
                    // Fills rect with the part of the window not covered by system decorations
                    // such as the soft keyboard. rect.bottom moves up when the keyboard opens, so
                    // root height minus rect.bottom approximates the hidden height, including any
                    // bar along the bottom.
                    view23.getWindowVisibleDisplayFrame(rect);
                    View view24 = cardNumberFragment.fragmentRoot;
                    if (view24 != null) {
                        // The root view's height is the whole window. Example with 2000 px:
                        // rect.bottom at 1000 hides 1000 px, over the 860 px line, so the frame
                        // goes GONE; rect.bottom at 1800 hides 200 px and moves on to the next
                        // test.
                        int height8 = view24.getRootView().getHeight();
                        // The keyboard is treated as open when it covers more than 43% of the screen
                        if (((double) (height8 - rect.bottom)) > ((double) height8) * 0.43d) {
                            View view25 = cardNumberFragment.balanceButtonFrame;
                            if (view25 != null) {
                                // Setting the same visibility again on a later pass does not
                                // change the view, so repeated passes with the keyboard open do
                                // nothing further.
                                view25.setVisibility(gone);
                                return;
                            }
                            a_2.X("buttonBalanceFrame");
                            throw null;
                        } else if (a_2.c(cardNumberFragment.getCardNumberViewModel().lengthMatched.d(), Boolean.TRUE)) {
                            View view26 = cardNumberFragment.balanceButtonFrame;
                            if (view26 != null) {
                                view26.setVisibility(visible);
                                return;
                            }
                            a_2.X("buttonBalanceFrame");
                            throw null;
                        } else {
                            return;
                        }
                    } else {
                        a_2.X("root");
                        throw null;
                    }
                } else {
                    a_2.X("root");
                    throw null;
                }
            case 3:
                // Modes 3, 4 and 5 run the same logo logic on three signup screens, differing only
                // in fragment and view model types, so a change to the thresholds or bands in one
                // of them usually belongs in all three.
                SignupConfirmFragment signupConfirmFragment = (SignupConfirmFragment) obj;
                int confirmMode = SignupConfirmFragment.DEFAULT_MODE;
                a_2.q(signupConfirmFragment, "this$0");
                // This branch changes no view; it only reads geometry and posts the results to
                // this view model.
                SignupConfirmFragmentViewModel signupConfirmViewModel = signupConfirmFragment.getSignupConfirmViewModel();
                View view27 = signupConfirmFragment.logoImage;
                if (view27 != null) {
                    View view28 = signupConfirmFragment.rootView;
                    if (view28 != null) {
                        View view29 = signupConfirmFragment.scrollView;
                        if (view29 != null) {
                            Rect rect2 = new Rect();
                            view28.getWindowVisibleDisplayFrame(rect2);
                            int height9 = view28.getRootView().getHeight();
                            // Pixels of the window hidden below the visible frame: with a 2000 px
                            // window and rect.bottom at 1400, d is 600.
                            double d = (double) (height9 - rect2.bottom);
                            MutableLiveData confirmLogoWidth = signupConfirmViewModel.logoWidthRes;
                            double d2 = d;
                            double d3 = (double) height9;
                            // Up to 25% hidden gets the big logo, the big width and a 30% top
                            // offset; above 25% gets the small logo, the small width and no
                            // offset. With 2000 px, d of 400 picks big and d of 600 picks small.
                            if (d <= d3 * 0.25d) {
                                logoWidth = bigLogoWidth;
                            }
                            setIfChanged(confirmLogoWidth, Integer.valueOf(logoWidth));
                            // This line and the next repeat the same 25% test as the width choice,
                            // so width, offset and drawable always switch together; all three
                            // tests must keep the same threshold to stay in step.
                            setIfChanged(signupConfirmViewModel.logoTopPercent, d2 <= d3 * 0.25d ? thirtyPercent : zeroPercent);
                            setIfChanged(signupConfirmViewModel.logoDrawableRes, Integer.valueOf(d2 > d3 * 0.25d ? smallLogo : bigLogo));
                            MutableLiveData confirmLogoArea = signupConfirmViewModel.logoAreaPercent;
                            // The area stays 0.4 at or below 25%, becomes 0.3 from there up to and
                            // including 50%, and 0.2 above 50%. With 2000 px: d of 400 gives 0.4,
                            // 800 gives 0.3, 1000 also gives 0.3, and 1200 gives 0.2.
                            if (d2 > d3 * 0.25d) {
                                logoArea = Float.valueOf(d2 <= d3 * 0.5d ? thirtyPercent : Float.valueOf(0.2f));
                            }
                            setIfChanged(confirmLogoArea, logoArea);
                            MutableLiveData confirmLogoVisibility = signupConfirmViewModel.logoVisibility;
                            // Above half the window hidden, the logo is posted GONE and the fit
                            // check below is skipped; at exactly half it falls through to that
                            // check.
                            if (d > d3 * 0.5d) {
                                setIfChanged(confirmLogoVisibility, gone);
                                return;
                            }
                            // The fit check runs only when the posted visibility is not GONE, or
                            // nothing is posted yet. Coming back from GONE, the branch posts
                            // VISIBLE directly and the check first applies on a following pass: a
                            // GONE logo is not laid out, so its getY and getHeight would not say
                            // where it will appear.
                            Integer num = (Integer) confirmLogoVisibility.getValue();
                            if (num == null || num.intValue() != gone) {
                                Rect rect3 = new Rect();
                                // getDrawingRect gives the scroll view's visible window in its own
                                // content coordinates: top is the scroll offset and bottom is that
                                // plus the view height. The comparison below reads the logo's
                                // getY, which is relative to its parent, as a position in that
                                // content.
                                view29.getDrawingRect(rect3);
                                float y = view27.getY();
                                float height10 = ((float) view27.getHeight()) + y;
                                // The logo fits only when wholly inside the window. Example:
                                // window from 300 to 1500; a logo at y 100 and 200 tall sticks out
                                // above and is posted INVISIBLE, which keeps its space in the
                                // layout; at y 400 it spans 400 to 600 and is posted VISIBLE.
                                if (!(((float) rect3.top) <= y) || !(rect3.bottom >= height10)) {
                                    setIfChanged(confirmLogoVisibility, invisible);
                                    return;
                                }
                            }
                            // Reached when the logo fits, or when the current value is GONE and
                            // the keyboard now hides at most half the window.
                            setIfChanged(confirmLogoVisibility, visible);
                            return;
                        }
                        a_2.X("scrollView");
                        throw null;
                    }
                    a_2.X("root");
                    throw null;
                }
                a_2.X("logo");
                throw null;
            case 4:
                // Same bands and checks as mode 3, against SignupEmailFragment's view model; the
                // thresholds are written out again here, so the screens stay alike only if all
                // three branches are edited together.
                SignupEmailFragment signupEmailFragment = (SignupEmailFragment) obj;
                int emailMode = SignupEmailFragment.DEFAULT_MODE;
                a_2.q(signupEmailFragment, "this$0");
                SignupEmailFragmentViewModel viewModel = signupEmailFragment.getViewModel();
                View view30 = signupEmailFragment.logoImage;
                if (view30 != null) {
                    View view31 = signupEmailFragment.rootView;
                    if (view31 != null) {
                        View view32 = signupEmailFragment.scrollView;
                        if (view32 != null) {
                            Rect rect4 = new Rect();
                            view31.getWindowVisibleDisplayFrame(rect4);
                            int height11 = view31.getRootView().getHeight();
                            double d4 = (double) (height11 - rect4.bottom);
                            MutableLiveData emailLogoWidth = viewModel.logoWidthRes;
                            double d5 = (double) height11;
                            // With a 1600 px window: rect.bottom at 1300 hides 300, within the 400
                            // px quarter, so big logo, 30% offset and area 0.4; rect.bottom at 900
                            // hides 700, between 400 and 800, so small logo, no offset and area
                            // 0.3.
                            if (d4 <= d5 * 0.25d) {
                                logoWidth = bigLogoWidth;
                            }
                            setIfChanged(emailLogoWidth, Integer.valueOf(logoWidth));
                            setIfChanged(viewModel.logoTopPercent, d4 <= d5 * 0.25d ? thirtyPercent : zeroPercent);
                            setIfChanged(viewModel.logoDrawableRes, Integer.valueOf(d4 > d5 * 0.25d ? smallLogo : bigLogo));
                            MutableLiveData emailLogoArea = viewModel.logoAreaPercent;
                            if (d4 > d5 * 0.25d) {
                                logoArea = Float.valueOf(d4 <= d5 * 0.5d ? thirtyPercent : Float.valueOf(0.2f));
                            }
                            setIfChanged(emailLogoArea, logoArea);
                            MutableLiveData emailLogoVisibility = viewModel.logoVisibility;
                            // In the same 1600 px window, hiding more than 800 px, say 900, posts
                            // area 0.2 and then GONE. Width, offset, drawable and area are all
                            // posted before visibility within the one pass.
                            if (d4 > d5 * 0.5d) {
                                setIfChanged(emailLogoVisibility, gone);
                                return;
                            }
                            Integer num2 = (Integer) emailLogoVisibility.getValue();
                            // On the first pass logoVisibility may hold no value; null takes the
                            // fit check, so the first visibility posted comes from the geometry
                            // rather than being assumed VISIBLE.
                            if (num2 == null || num2.intValue() != gone) {
                                Rect rect5 = new Rect();
                                view32.getDrawingRect(rect5);
                                float y2 = view30.getY();
                                float height12 = ((float) view30.getHeight()) + y2;
                                if (!(((float) rect5.top) <= y2) || !(rect5.bottom >= height12)) {
                                    setIfChanged(emailLogoVisibility, invisible);
                                    return;
                                }
                            }
                            setIfChanged(emailLogoVisibility, visible);
                            return;
                        }
                        a_2.X("scrollView");
                        throw null;
                    }
                    a_2.X("root");
                    throw null;
                }
                a_2.X("logo");
                throw null;
            case 5:
                // Third copy of the logo logic, for SignupProfileFragment and its view model.
                SignupProfileFragment signupProfileFragment = (SignupProfileFragment) obj;
                int profileMode = SignupProfileFragment.DEFAULT_MODE;
                a_2.q(signupProfileFragment, "this$0");
                SignupProfileFragmentViewModel signupViewModel = signupProfileFragment.getSignupViewModel();
                View view33 = signupProfileFragment.logoImage;
                if (view33 != null) {
                    View view34 = signupProfileFragment.rootView;
                    if (view34 != null) {
                        View view35 = signupProfileFragment.scrollView;
                        if (view35 != null) {
                            Rect rect6 = new Rect();
                            view34.getWindowVisibleDisplayFrame(rect6);
                            int height13 = view34.getRootView().getHeight();
                            // The hidden height is measured from rootView's visible frame, so it
                            // includes anything below that frame, such as a bar at the bottom. If
                            // such a bar alone exceeded a quarter of the window, the small logo
                            // would be chosen even with the keyboard closed.
                            double d6 = (double) (height13 - rect6.bottom);
                            MutableLiveData profileLogoWidth = signupViewModel.logoWidthRes;
                            double d7 = (double) height13;
                            if (d6 <= d7 * 0.25d) {
                                logoWidth = bigLogoWidth;
                            }
                            setIfChanged(profileLogoWidth, Integer.valueOf(logoWidth));
                            setIfChanged(signupViewModel.logoTopPercent, d6 <= d7 * 0.25d ? thirtyPercent : zeroPercent);
                            setIfChanged(signupViewModel.logoDrawableRes, Integer.valueOf(d6 > d7 * 0.25d ? smallLogo : bigLogo));
                            MutableLiveData profileLogoArea = signupViewModel.logoAreaPercent;
                            if (d6 > d7 * 0.25d) {
                                logoArea = Float.valueOf(d6 <= d7 * 0.5d ? thirtyPercent : Float.valueOf(0.2f));
                            }
                            setIfChanged(profileLogoArea, logoArea);
                            MutableLiveData profileLogoVisibility = signupViewModel.logoVisibility;
                            // Exactly 50% is not above the line, so a 2000 px window hiding 1000
                            // px keeps the logo and runs the fit check with area 0.3.
                            if (d6 > d7 * 0.5d) {
                                setIfChanged(profileLogoVisibility, gone);
                                return;
                            }
                            Integer num3 = (Integer) profileLogoVisibility.getValue();
                            if (num3 == null || num3.intValue() != gone) {
                                Rect rect7 = new Rect();
                                view35.getDrawingRect(rect7);
                                float y3 = view33.getY();
                                float height14 = ((float) view33.getHeight()) + y3;
                                // Both edges are compared inclusively, so a logo flush with either
                                // edge, for instance with y equal to rect.top, still counts as
                                // fitting.
                                if (!(((float) rect7.top) <= y3) || !(rect7.bottom >= height14)) {
                                    setIfChanged(profileLogoVisibility, invisible);
                                    return;
                                }
                            }
                            setIfChanged(profileLogoVisibility, visible);
                            return;
                        }
                        a_2.X("scrollView");
                        throw null;
                    }
                    a_2.X("root");
                    throw null;
                }
                a_2.X("logo");
                throw null;
            case 6:
                // Mode 6 hides restoreDescriptionText when its box is shorter than its lines need.
                // The cast happens before the try, so a target of the wrong type still throws.
                VirtualCardFragment2 virtualCardFragment2 = (VirtualCardFragment2) obj;
                int virtualCard2State = VirtualCardFragment2.INITIAL_STATE;
                a_2.q(virtualCardFragment2, "this$0");
                // Every Exception from this block, including the NullPointerException that throw
                // null raises after a missing-view call, is caught. A missing text view therefore
                // makes this branch do nothing, where modes 1 to 5 end the pass with an exception.
                try {
                    TextView textView26 = virtualCardFragment2.restoreDescriptionText;
                    if (textView26 != null) {
                        // getLineCount is 0 before the text has been laid out, which makes the
                        // needed height 0, so the view is never hidden on such a pass.
                        int lineCount = textView26.getLineCount();
                        TextView textView27 = virtualCardFragment2.restoreDescriptionText;
                        if (textView27 != null) {
                            // The needed height is line height times line count, with padding left
                            // out: 3 lines of 48 px need 144.
                            int lineHeight = textView27.getLineHeight() * lineCount;
                            View view36 = virtualCardFragment2.restoreDescriptionText;
                            if (view36 != null) {
                                // Only a VISIBLE view is tested, and this branch never sets it
                                // back, so once a tight pass hides it, this listener never shows
                                // it again.
                                if (view36.getVisibility() == View.VISIBLE) {
                                    View view37 = virtualCardFragment2.restoreDescriptionText;
                                    if (view37 != null) {
                                        // Example: a view 100 px tall whose text needs 144 px is
                                        // hidden; at 150 px it is kept. getHeight includes
                                        // padding, so padding counts toward the fit.
                                        if (view37.getHeight() < lineHeight) {
                                            View view38 = virtualCardFragment2.restoreDescriptionText;
                                            if (view38 != null) {
                                                // GONE frees the view's space, which brings another
                                                // pass; that pass finds the view no longer VISIBLE
                                                // and returns.
                                                view38.setVisibility(gone);
                                                return;
                                            } else {
                                                a_2.X("buttonRestoreDescription");
                                                throw null;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        a_2.X("buttonRestoreDescription");
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                a_2.X("buttonRestoreDescription");
                                throw null;
                            }
                        } else {
                            a_2.X("buttonRestoreDescription");
                            throw null;
                        }
                    } else {
                        a_2.X("buttonRestoreDescription");
                        throw null;
                    }
                } catch (Exception ignored) {
                    return;
                }
            default:
                // Any mode other than 1 to 6 lands here and treats target as a
                // VirtualCardFragment, using the same fit rule as mode 6. As there, the cast sits
                // outside the try, so a wrong target type still throws.
                VirtualCardFragment virtualCardFragment = (VirtualCardFragment) obj;
                int virtualCardPosition = VirtualCardFragment.defaultPosition;
                a_2.q(virtualCardFragment, "this$0");
                // Failures inside are caught as in mode 6, so a missing text view leaves this pass
                // with no change.
                try {
                    TextView textView28 = virtualCardFragment.restoreDescriptionText;
                    if (textView28 != null) {
                        int lineCount2 = textView28.getLineCount();
                        TextView textView29 = virtualCardFragment.restoreDescriptionText;
                        if (textView29 != null) {
                            int lineHeight2 = textView29.getLineHeight() * lineCount2;
                            View view39 = virtualCardFragment.restoreDescriptionText;
                            if (view39 != null) {
                                if (view39.getVisibility() == View.VISIBLE) {
                                    View view40 = virtualCardFragment.restoreDescriptionText;
                                    if (view40 != null) {
                                        // The comparison is strict: a view exactly as tall as its
                                        // lines, 144 px for 3 lines of 48, is kept.
                                        if (view40.getHeight() < lineHeight2) {
                                            View view41 = virtualCardFragment.restoreDescriptionText;
                                            if (view41 != null) {
                                                // View.GONE is the same value as the gone local that
                                                // mode 6 uses.
                                                view41.setVisibility(View.GONE);
                                                return;
                                            } else {
                                                a_2.X("buttonRestoreDescription");
                                                throw null;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        a_2.X("buttonRestoreDescription");
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                a_2.X("buttonRestoreDescription");
                                throw null;
                            }
                        } else {
                            a_2.X("buttonRestoreDescription");
                            throw null;
                        }
                    } else {
                        a_2.X("buttonRestoreDescription");
                        throw null;
                    }
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
