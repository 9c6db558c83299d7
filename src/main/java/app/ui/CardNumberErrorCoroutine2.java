/*
 * Coroutine body that shows or clears the card number error on the feedback form. It builds the
 * message from the view model's allowed lengths, or uses the empty-number message when that list
 * is empty. It sets that message on cardNumberInputLayout only when hasError is true and otherwise
 * clears the error. It runs to completion without suspending, so invoke returns Unit after one
 * pass.
 */
package app.ui;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Collection;

import net.payiq.ekarta.R;

import collections.CollectionUtilsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class CardNumberErrorCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedbackFragment fragment;
    /**
     * True to show the message, false to clear it; the message is built either way.
     */
    public final boolean hasError;

    public CardNumberErrorCoroutine2(FeedbackFragment feedbackFragment, boolean z, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = feedbackFragment;
        this.hasError = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets a fresh instance carrying the same fragment and flag.
        return new CardNumberErrorCoroutine2(this.fragment, this.hasError, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates an instance for the given scope and continuation and runs its body at once; the
        // body never returns the suspended marker, so Unit is returned directly.
        CardNumberErrorCoroutine2 cardNumberErrorCoroutine2 = (CardNumberErrorCoroutine2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cardNumberErrorCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        FeedbackFragment feedbackFragment = this.fragment;
        String string;
        if (!((Collection) feedbackFragment.getViewModel().allowedLengths).isEmpty()) {
            // Lists the allowed lengths, with the last separator replaced by the localized "or".
            String string2 = feedbackFragment.getString(R.string.numberLengthError);
            a_2.o(string2, "getString(...)");
            // The joined list is trimmed. Then every comma in it is replaced by the trimmed "or"
            // string preceded by a space, and the result is trimmed again before being formatted into the
            // message.
            String lengths = StringsKt.trim(CollectionUtilsKt.joinToString((Iterable) feedbackFragment.getViewModel().allowedLengths, ", ", null, null, null, 62)).toString();
            String string3 = feedbackFragment.getString(R.string.or);
            a_2.o(string3, "getString(...)");
            // Worked example: allowed lengths 10, 16 and 19 join to "10, 16, 19"; with the "or"
            // string trimmed to "or", each comma becomes " or", giving "10 or 16 or 19", which
            // fills the single argument of the length message.
            string = com.google.android.gms.internal.measurement.a_2.i(new Object[]{StringsKt.trim(StringsKt.replace(lengths, ",", " " + StringsKt.trim(string3).toString(), false)).toString()}, 1, string2, "format(...)");
        } else {
            string = feedbackFragment.getString(R.string.numberEmptyError);
            a_2.m(string);
        }
        String str = string;
        TextInputLayout textInputLayout = feedbackFragment.cardNumberInputLayout;
        if (textInputLayout == null) {
            a_2.X("cardNumberInputLayout");
            throw null;
        }
        // The message was computed above regardless, so a false flag passes null here, which
        // clears any error text on the layout.
        if (!this.hasError) {
            str = null;
        }
        textInputLayout.setError(str);
        TextInputLayout textInputLayout2 = feedbackFragment.cardNumberInputLayout;
        if (textInputLayout2 == null) {
            a_2.X("cardNumberInputLayout");
            throw null;
        }
        // The enabled state follows the same flag as the text, so the error area is turned off
        // whenever the error is cleared.
        textInputLayout2.setErrorEnabled(this.hasError);
        return Unit.INSTANCE;
    }
}
