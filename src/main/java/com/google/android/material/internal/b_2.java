/*
 * Runs one of several deferred UI actions, picked by an integer selector, against a target object
 * cast to the type that action needs, along with one boolean flag. The three values are fixed at
 * construction, and each run repeats the same action. Several branches catch any Exception and
 * stop quietly, so a missing view there leaves the screen unchanged. The card-error branch has no
 * such catch.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import kotlin.collections.CollectionsKt;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.activity.NewMainActivity;

import kotlin.text.StringsKt;

import app.ui.SlideState;
import app.ui.VirtualCardFragment;
import app.ui.BalanceButtonMode;
import app.ui.VirtualCardFragment2;
import app.ui.FavoriteCardBottomSheet;

public final class b_2 implements Runnable {
    // Selects which deferred UI action runs.
    public final int a;
    /**
     * Passed unchanged to the chosen action: the keyboard flag, visible versus gone, error shown
     * versus cleared, or whether the balance button may appear.
     */
    public final boolean b;
    /**
     * The action's target, whose runtime type must match the selector: a View for 0,
     * NewMainActivity for 1, FavoriteCardBottomSheet for 2, VirtualCardFragment2 for 3 and
     * VirtualCardFragment for the rest. These casts sit outside any try, so a mismatch throws
     * ClassCastException out of run.
     */
    public final Object c;

    public b_2(int actionType, Object target, boolean flag) {
        this.a = actionType;
        this.c = target;
        this.b = flag;
    }

    @Override
    public final void run() {
        boolean shouldShow = this.b;
        switch (a) {
            case 0:
                ViewUtils.showKeyboard((View) c, shouldShow);
                break;
            case 1:
                NewMainActivity activity = (NewMainActivity) c;
                // The flag picks shown or fully removed from layout.
                int min = (shouldShow) ? View.VISIBLE : View.GONE;
                androidx.work.impl.utils.futures.a_2.q(activity, "this$0");
                try {
                    // Only operationMessage is added as a target, so only it slides, over 600 ms.
                    Slide slideTransition = new Slide();
                    slideTransition.setSlideEdge(48);
                    slideTransition.setDuration(600);
                    LinearLayout linearLayout = activity.operationMessage;
                    if (linearLayout != null) {
                        slideTransition.addTarget(linearLayout);
                        ViewGroup rootGroup = activity.contentView;
                        if (rootGroup == null) {
                            // If X returns, throw null raises NullPointerException, which the
                            // catch below swallows, so a missing root view just skips the update.
                            androidx.work.impl.utils.futures.a_2.X("rootGroup");
                            throw null;
                        }
                        // The delayed transition must begin before setVisibility so it captures
                        // the old state and animates the change; in the other order the message
                        // would appear or vanish without animation.
                        TransitionManager.beginDelayedTransition(rootGroup, slideTransition);
                        LinearLayout linearLayout2 = activity.operationMessage;
                        if (linearLayout2 != null) {
                            linearLayout2.setVisibility(min);
                        } else {
                            androidx.work.impl.utils.futures.a_2.X("operationMessage");
                            throw null;
                        }
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("operationMessage");
                        throw null;
                    }
                } catch (Exception e) {
                    // Any failure here, including the null checks above, ends the action with no
                    // change and nothing logged.
                    break;
                }
                break;
            case 2:
                FavoriteCardBottomSheet this$0 = (FavoriteCardBottomSheet) c;
                String str = FavoriteCardBottomSheet.TAG;
                androidx.work.impl.utils.futures.a_2.q(this$0, "this$0");
                String text;
                // The labelled block picks one error text: a duplicate number breaks out early,
                // otherwise control falls through to the length or empty-field message.
                errorText: {
                    // In edit mode, and when the field is empty, the duplicate check is skipped
                    // entirely.
                    if (!this$0.getEditMode()) {
                        AppCompatEditText editText = this$0.cardNumberEditText;
                        if (editText == null) {
                            androidx.work.impl.utils.futures.a_2.X("cardNumberEditText");
                            throw null;
                        }
                        if (String.valueOf(editText.getText()).length() != 0) {
                            AppCompatEditText editText2 = this$0.cardNumberEditText;
                            if (editText2 == null) {
                                androidx.work.impl.utils.futures.a_2.X("cardNumberEditText");
                                throw null;
                            }
                            String input = String.valueOf(editText2.getText());
                            Pattern whitespace = Pattern.compile("\\s+");
                            androidx.work.impl.utils.futures.a_2.o(whitespace, "compile(...)");
                            // All whitespace is stripped before the lookup, so "1234 5678" is
                            // checked as "12345678".
                            String cardNumber = whitespace.matcher(input).replaceAll("");
                            androidx.work.impl.utils.futures.a_2.o(cardNumber, "replaceAll(...)");
                            if (this$0.containsCardNumber(cardNumber)) {
                                text = this$0.getString(R.string.numberAlwaysPresentError);
                                break errorText;
                            }
                        }
                    }
                    List lengthCard = this$0.getCardLengths();
                    // A null or empty length list yields the plain empty-field text instead.
                    if (lengthCard != null && !((Collection) lengthCard).isEmpty()) {
                        String lengthError = this$0.getString(R.string.numberLengthError);
                        androidx.work.impl.utils.futures.a_2.o(lengthError, "getString(...)");
                        // Lengths are joined with ", " and each separator is then replaced by the
                        // trimmed "or" text padded with spaces. With lengths [16, 19] and an "or"
                        // text of "or", this gives "16 or 19", which is passed with lengthError to
                        // a_2.i.
                        String lengths = StringsKt.trim(CollectionsKt.joinToString((Iterable) lengthCard, ", ", "", "", -1, "...", null)).toString();
                        String or = this$0.getString(R.string.or);
                        androidx.work.impl.utils.futures.a_2.o(or, "getString(...)");
                        text = com.google.android.gms.internal.measurement.a_2.i(new Object[]{StringsKt.trim(StringsKt.replace(lengths, ", ", " " + StringsKt.trim(or).toString() + " ", false)).toString()}, 1, lengthError, "format(...)");
                    } else {
                        text = this$0.getString(R.string.numberEmptyError);
                        androidx.work.impl.utils.futures.a_2.m(text);
                    }
                }
                androidx.work.impl.utils.futures.a_2.m(text);
                TextInputLayout textInputLayout = this$0.cardNumberInputLayout;
                // This branch has no catch, so if X returns, the NullPointerException from throw
                // null propagates out of run.
                if (textInputLayout == null) {
                    androidx.work.impl.utils.futures.a_2.X("cardNumberInputLayout");
                    throw null;
                }
                // The text is always computed, but a false flag clears the error to null and
                // disables the error slot, so one runnable both shows and hides it.
                textInputLayout.setError(!shouldShow ? null : text);
                TextInputLayout textInputLayout2 = this$0.cardNumberInputLayout;
                if (textInputLayout2 != null) {
                    textInputLayout2.setErrorEnabled(shouldShow);
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("cardNumberInputLayout");
                    throw null;
                }
            case 3:
                VirtualCardFragment2 this$02 = (VirtualCardFragment2) c;
                int initialState = VirtualCardFragment2.INITIAL_STATE;
                androidx.work.impl.utils.futures.a_2.q(this$02, "this$0");
                try {
                    // The run acts only when the warning is sliding down or already hidden; in any
                    // other state it does nothing.
                    if (this$02.warningState == BalanceButtonMode.SLIDEDOWN || this$02.warningState == BalanceButtonMode.HIDE) {
                        View view = this$02.warningContainer;
                        if (view != null) {
                            // A null warning container is tolerated, but a null buttonBalance ends
                            // in throw null, which is caught below.
                            view.setVisibility(View.GONE);
                        }
                        this$02.warningState = BalanceButtonMode.HIDE;
                        // The balance button is shown only when the flag is set and balance is
                        // enabled app-wide; this code never hides it.
                        if (shouldShow && App.balanceEnabled) {
                            View view2 = this$02.buttonBalance;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                androidx.work.impl.utils.futures.a_2.X("buttonBalance");
                                throw null;
                            }
                        }
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            // Every selector other than 0 to 3, such as 4 or -1, lands here and treats the target
            // as VirtualCardFragment. It mirrors case 3 but uses SlideState instead of
            // BalanceButtonMode.
            default:
                VirtualCardFragment this$03 = (VirtualCardFragment) c;
                int position = VirtualCardFragment.defaultPosition;
                androidx.work.impl.utils.futures.a_2.q(this$03, "this$0");
                try {
                    if (this$03.warningState == SlideState.SLIDEDOWN || this$03.warningState == SlideState.HIDE) {
                        View view3 = this$03.warningMessageContainer;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                        this$03.warningState = SlideState.HIDE;
                        if (shouldShow && App.balanceEnabled) {
                            View view4 = this$03.buttonBalance;
                            if (view4 != null) {
                                view4.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                androidx.work.impl.utils.futures.a_2.X("buttonBalance");
                                throw null;
                            }
                        }
                    }
                } catch (Exception e) {
                    break;
                }
                break;
        }
    }
}
