package ru.cyvezo.transport.activity;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import app.screens.AmountFragmentLauncher;
import app.screens.BalanceScreenOpener;
import app.screens.CardNumberScreenOpener;
import app.screens.HideLoadViewCoroutine;
import app.screens.NfcCardScreenOpener;
import app.screens.OpenChangeRateScreen;
import app.screens.PayWaitingFragmentOpener;
import app.screens.PurchaseFragmentOpener;
import app.screens.SelectPaymentFragmentOpener;
import app.screens.ShowOperationsList;
import app.screens.TransportCardFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds nothing to ViewModel; it holds no state of its own.
 */
public final class TransportCardFragmentViewModel extends ViewModel {

    /**
     * The card screen whose child screens these steps open. It is held weakly and set again each
     * time the screen is created, so a view model that outlives its screen never keeps it.
     */
    private WeakReference<TransportCardFragment> host = new WeakReference<>(null);

    public final void attach(TransportCardFragment fragment) {
        this.host = new WeakReference<>(fragment);
    }

    /** The attached screen while it is added to its activity; null otherwise (the step is dropped). */
    private TransportCardFragment host() {
        TransportCardFragment fragment = this.host.get();
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        return fragment;
    }

    private static CoroutineScope scopeOf(TransportCardFragment fragment) {
        return LifecycleOwnerKt.getLifecycleScope(fragment);
    }

    /**
     * Continues the card operation handed over by a deep link: a created operation is waited for,
     * a selected one that was not created yet goes to its purchase step, otherwise the balance opens.
     */
    public final Object loadTransportData(Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            SharedCardInfoViewModel model = fragment.getSharedCardInfoViewModel();
            if (model.createdOperation != null) {
                new PayWaitingFragmentOpener(fragment).open(scopeOf(fragment));
            } else if (model.selectedOperation != null) {
                new PurchaseFragmentOpener(fragment).open(scopeOf(fragment));
            } else {
                new BalanceScreenOpener(fragment, false).open();
            }
        }
        return Unit.INSTANCE;
    }

    /** The purchase step of the selected operation (no payment method choice is needed). */
    public final Object checkActiveState(Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new PurchaseFragmentOpener(fragment).open(scopeOf(fragment));
        }
        return Unit.INSTANCE;
    }

    /**
     * The payment method choice before the purchase step. [isAttachCard] set opens it as a return
     * (no enter animation). The card screen calls it through checkSelectPayment (TransportCardFragment.kt).
     */
    public final void openSelectPayment(boolean isAttachCard) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new SelectPaymentFragmentOpener(fragment, isAttachCard).open(scopeOf(fragment));
        }
    }

    /** The amount step of the selected operation; a reconnect returns to it. */
    public final Object attachCard(boolean isReconnect, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new AmountFragmentLauncher(fragment, isReconnect).launch();
        }
        return Unit.INSTANCE;
    }

    /** The balance of the card, with its operations (add value / change rate). */
    public final Object openCardSelector(boolean isReload, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new BalanceScreenOpener(fragment, isReload).open();
        }
        return Unit.INSTANCE;
    }

    /** The NFC card screen, reading the card of [intent] when one is given. */
    public final Object openCardInfo(Intent intent, boolean isReload, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new NfcCardScreenOpener(fragment, intent, isReload).open();
        }
        return Unit.INSTANCE;
    }

    /** The card number entry, the first card screen. */
    public final Object openDefaultScreen(boolean isReload, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new CardNumberScreenOpener(fragment, isReload).open();
        }
        return Unit.INSTANCE;
    }

    /** The rate (tariff) choice of a change operation. [details] is not used by the screen. */
    public final Object openCardDetails(boolean isReload, Object details, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new OpenChangeRateScreen(fragment, isReload).run();
        }
        return Unit.INSTANCE;
    }

    /** The operations history of the card. */
    public final Object openCardHistory(boolean isReload, Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment == null) {
            return Unit.INSTANCE;
        }
        return new ShowOperationsList(fragment, isReload).run(continuation);
    }

    /** Hides both loaders of the card screens and lets their taps navigate again. */
    public final Object hideLoader(Continuation<? super Unit> continuation) {
        TransportCardFragment fragment = host();
        if (fragment != null) {
            new HideLoadViewCoroutine(fragment, null).invokeSuspend(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
