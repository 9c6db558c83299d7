/*
 * Coroutine body that shows the remove-profile confirmation dialog for a SettingsFragment. invoke
 * runs it at once on a fresh instance from create. invokeSuspend builds a cancelable DialogWrapper
 * with the message, a negative button handled by DialogDismissListener, and a positive button
 * wired to SettingsClickListener and tinted with the error colour, then shows it.
 */
package app.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.database.DialogWrapper;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.screens.DialogDismissListener;
import net.payiq.ekarta.R;

public final class RemoveProfileDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public RemoveProfileDialogCoroutine(SettingsFragment settingsFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = settingsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new RemoveProfileDialogCoroutine(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoveProfileDialogCoroutine coroutine = (RemoveProfileDialogCoroutine) create(obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.work.impl.utils.i_2.r0($result);
        SettingsFragment fragment2 = this.fragment;
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while it is attached.
        Context requireContext = fragment2.requireContext();
        DialogWrapper dialogWrapper = new DialogWrapper(requireContext, 15);
        dialogWrapper.setCancelable2(true);
        String string = fragment2.getString(R.string.removeProfileDialogMessage);
        dialogWrapper.setMessage(string);
        String string2 = fragment2.getString(R.string.removeProfileDialogNegative);
        dialogWrapper.setCancelButton(string2, new DialogDismissListener(dialogWrapper, 9), null);
        String string3 = fragment2.getString(R.string.removeProfileDialogPositive);
        // The positive action is left to SettingsClickListener, which receives both the fragment
        // and the dialog.
        SettingsClickListener confirmListener = new SettingsClickListener(fragment2, dialogWrapper, 1);
        int color = ContextCompat.getColor(fragment2.requireContext(), R.color.error_color);
        // The colour is resolved to an int and boxed for the optional tint argument; the cancel
        // button passes null there instead.
        dialogWrapper.setConfirmButton(string3, confirmListener, Integer.valueOf(color));
        dialogWrapper.showDialog();
        return Unit.INSTANCE;
    }
}
