/*
 * Coroutine body that shows or clears the error on the card-number field. It resets the fragment's
 * balanceRequested flag and builds a message from the configured card numbers. It then sets the
 * error text and its enabled state on cardNumberInputLayout according to showError. invoke makes a
 * fresh copy through create and runs invokeSuspend straight away, so the work happens in one step
 * with no suspension.
 */
package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.settings.FeatureFlags;
import kotlin.text.StringsKt;
import net.payiq.ekarta.R;

public final class CardNumberErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CardNumberFragment fragment;
    public final boolean showError;

    public CardNumberErrorCoroutine(CardNumberFragment cardNumberFragment, boolean z, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = cardNumberFragment;
        this.showError = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CardNumberErrorCoroutine(this.fragment, this.showError, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on its own instance; the value returned by invokeSuspend is dropped and
        // Unit is returned.
        CardNumberErrorCoroutine coroutine = (CardNumberErrorCoroutine) create(obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.work.impl.utils.i_2.r0($result);
        CardNumberFragment component1 = this.fragment;
        // The flag is cleared first, so it is reset even when the message ends up hidden.
        component1.balanceRequested = false;
        List list = FeatureFlags.getCardNumbers();
        String string;
        if (!list.isEmpty()) {
            String format = component1.getString(R.string.numberLengthError);
            Object[] args = new Object[1];
            // A limit of -1 joins every entry with no truncation, so the "..." marker never
            // appears. For example, [16, 19] gives "16, 19", and the replace below turns each
            // comma into " or", giving "16 or 19"; three entries give "16 or 18 or 19".
            String joined = StringsKt.trim(CollectionsKt.joinToString((Iterable) list, ", ", "", "", -1, "...", null)).toString();
            String or = component1.getString(R.string.or);
            // Replaces the last separators with the localized "or"
            args[0] = StringsKt.trim(StringsKt.replace(joined, ",", " " + StringsKt.trim(or).toString(), false)).toString();
            string = com.google.android.gms.internal.measurement.a_2.i(args, 1, format, "format(...)");
        } else {
            string = component1.getString(R.string.numberEmptyError);
            androidx.work.impl.utils.futures.a_2.m(string);
        }
        // If the layout is not bound, this branch ends in a throw, so the coroutine must run only
        // while the fragment's views exist.
        TextInputLayout cardNumberInputLayout = component1.cardNumberInputLayout;
        if (cardNumberInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("cardNumberInputLayout");
            throw null;
        }
        boolean z = this.showError;
        // The message is built even when showError is false; null then clears the text, and
        // setErrorEnabled(false) removes the error area.
        cardNumberInputLayout.setError(!z ? null : string);
        TextInputLayout cardNumberInputLayout2 = component1.cardNumberInputLayout;
        if (cardNumberInputLayout2 == null) {
            androidx.work.impl.utils.futures.a_2.X("cardNumberInputLayout");
            throw null;
        }
        cardNumberInputLayout2.setErrorEnabled(z);
        return Unit.INSTANCE;
    }
}
