/*
 * Holds a card screen's state: the WorkerContainer given at construction and j0_2 fields for
 * items, card numbers, balances, history, progress, NFC errors and messages, which other code
 * reaches through the static accessors below. Construction also calls
 * MifareHelper.enableForegroundDispatch with App.currentActivity inside a try whose catch ignores
 * every exception, so a failure there never stops the view model from being built.
 */
package ru.cyvezo.transport.fragment;

import android.app.Activity;
import android.nfc.tech.MifareClassic;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;

import kotlin.collections.EmptyList;

import java.util.HashMap;
import java.util.List;

import app.settings.MifareHelper;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.WorkerContainer;

public final class AttachCardFragmentViewModel extends ViewModel {
    public boolean busy;
    public final WorkerContainer cityExport;
    public final j0_2<Object> messages;
    /**
     * Only items starts with a value, an empty list; the other j0_2 fields use the no-argument
     * constructor.
     */
    public final j0_2<List> items = new j0_2(EmptyList.INSTANCE);
    public final j0_2<Integer> cardNumbers = new j0_2();
    public final j0_2<java.util.Map> balances = new j0_2();
    public final j0_2<HashMap> history = new j0_2();
    public final j0_2 progress = new j0_2();
    public final j0_2<Integer> nfcErrors = new j0_2();
    /**
     * stage and pendingState are final constants, 1 and -2, returned as they are by getStage and
     * getPendingState.
     */
    public final int stage = 1;
    public final int pendingState = -2;

    public AttachCardFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.messages = new j0_2();
        try {
            MifareClassic mifareClassic = MifareHelper.mifare;
            Activity activity = App.currentActivity;
            a_2.m(activity);
            MifareHelper.enableForegroundDispatch(activity);
        } catch (Exception unused) {
        }
    }

    /**
     * Each static accessor takes the model as a parameter and returns or sets one field; a null
     * model throws NullPointerException.
     */
    public static final int getPendingState(AttachCardFragmentViewModel model) {
        return model.pendingState;
    }

    public static final int getStage(AttachCardFragmentViewModel model) {
        return model.stage;
    }

    // only fails when the model is null
    public static final void requireModel(AttachCardFragmentViewModel model) {
        model.getClass();
    }

    public static final WorkerContainer getCityExport(AttachCardFragmentViewModel model) {
        return model.cityExport;
    }

    public static final j0_2 getCardNumbers(AttachCardFragmentViewModel model) {
        return model.cardNumbers;
    }

    public static final j0_2 getProgress(AttachCardFragmentViewModel model) {
        return model.progress;
    }

    public static final j0_2 getBalances(AttachCardFragmentViewModel model) {
        return model.balances;
    }

    public static final j0_2 getNfcErrors(AttachCardFragmentViewModel model) {
        return model.nfcErrors;
    }

    public static final j0_2 getMessages(AttachCardFragmentViewModel model) {
        return model.messages;
    }

    public static final j0_2 getHistory(AttachCardFragmentViewModel model) {
        return model.history;
    }

    public static final j0_2 getItems(AttachCardFragmentViewModel model) {
        return model.items;
    }

    public static final void setBusy(AttachCardFragmentViewModel model, boolean busy) {
        model.busy = busy;
    }
}
