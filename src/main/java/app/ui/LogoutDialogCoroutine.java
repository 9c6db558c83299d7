/*
 * Coroutine body that builds and shows the logout confirmation dialog for SettingsFragment. invoke
 * makes a fresh instance through create, bound to the same fragment, and runs invokeSuspend on it.
 * invokeSuspend never suspends: it sets up a cancelable DialogWrapper with a message and cancel
 * and confirm buttons from string resources, shows it and returns Unit.
 */
package app.ui;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.database.DialogWrapper;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.screens.DialogDismissListener;
import kotlinx.coroutines.CoroutineScope;

import net.payiq.ekarta.R;

public final class LogoutDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public LogoutDialogCoroutine(SettingsFragment settingsFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = settingsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each run gets its own instance, and the only state it carries over is the fragment.
        return new LogoutDialogCoroutine(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, otherwise
        // these casts throw.
        LogoutDialogCoroutine logoutDialogCoroutine = (LogoutDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        logoutDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        SettingsFragment settingsFragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // body must run while it is.
        Context requireContext = settingsFragment.requireContext();
        androidx.work.impl.utils.futures.a_2.o(requireContext, "requireContext(...)");
        DialogWrapper dialogWrapper = new DialogWrapper(requireContext, 15);
        dialogWrapper.setCancelable2(true);
        String string = settingsFragment.getString(R.string.logoutDialogMessage);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        dialogWrapper.setMessage(string);
        String string2 = settingsFragment.getString(R.string.logoutDialogNegative);
        androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
        dialogWrapper.setCancelButton(string2, new DialogDismissListener(dialogWrapper, 8), null);
        String string3 = settingsFragment.getString(R.string.logoutDialogPositive);
        androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
        // The confirm button gets SettingsClickListener with both the fragment and this dialog as
        // variant 0, while the cancel button receives only the dialog.
        dialogWrapper.setConfirmButton(string3, new SettingsClickListener(settingsFragment, dialogWrapper, 0), null);
        dialogWrapper.showDialog();
        return Unit.INSTANCE;
    }
}
