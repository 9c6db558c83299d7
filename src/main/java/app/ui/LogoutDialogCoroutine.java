package app.ui;

import android.content.Context;

import app.coroutines.Continuation2;
import app.coroutine.ArityLambda;
import app.database.DialogWrapper;
import functions.SuspendFunction2;
import intrinsics.CoroutineState;
import lang.UnitValue;
import app.screens.DialogDismissListener;
import scope.TaskScope;

import net.payiq.ekarta.R;

/**
 * Coroutine body that shows the logout confirmation dialog. It never suspends, so a single call
 * runs it to completion.
 */
public final class LogoutDialogCoroutine extends ArityLambda implements SuspendFunction2 {
    public final SettingsFragment fragment;

    public LogoutDialogCoroutine(SettingsFragment settingsFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = settingsFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LogoutDialogCoroutine(this.fragment, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance and runs it at once, and the result is always
        // Unit.
        LogoutDialogCoroutine logoutDialogCoroutine = (LogoutDialogCoroutine) create((TaskScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        logoutDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        SettingsFragment settingsFragment = this.fragment;
        // requireContext throws when the fragment is detached, so this has to run while the
        // fragment is attached.
        Context requireContext = settingsFragment.requireContext();
        androidx.work.impl.utils.futures.a_2.o(requireContext, "requireContext(...)");
        DialogWrapper dialogWrapper = new DialogWrapper(requireContext, 15);
        dialogWrapper.setCancelable2(true);
        String string = settingsFragment.getString(R.string.logoutDialogMessage);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        dialogWrapper.setMessage(string);
        String string2 = settingsFragment.getString(R.string.logoutDialogNegative);
        androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
        dialogWrapper.setNegativeButton(string2, new DialogDismissListener(dialogWrapper, 8), null);
        String string3 = settingsFragment.getString(R.string.logoutDialogPositive);
        androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
        // The positive button gets both the fragment and the dialog, while the negative button
        // gets only the dialog.
        dialogWrapper.setPositiveButton(string3, new SettingsClickListener(settingsFragment, dialogWrapper, 0), null);
        dialogWrapper.showDialog();
        return UnitValue.INSTANCE;
    }
}
