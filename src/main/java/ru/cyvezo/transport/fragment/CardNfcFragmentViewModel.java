/*
 * Holds an NFC card screen's state in j0_2 fields plus the WorkerContainer given at construction,
 * with the same fields as AttachCardFragmentViewModel and two more: nfcEnabled, starting FALSE,
 * and cardText, starting empty. Construction calls MifareHelper.enableForegroundDispatch on
 * App.currentActivity and ignores any exception. loadCardWithNumber reaches the transport card
 * fragment through the current activity.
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

public final class CardNfcFragmentViewModel extends ViewModel {
    public boolean busy;
    public final WorkerContainer cityExport;
    public final j0_2<String> messages;
    public final j0_2<List> items = new j0_2(EmptyList.INSTANCE);
    public final j0_2<Integer> cardNumbers = new j0_2();
    public final j0_2<HashMap> balances = new j0_2();
    public final j0_2<HashMap> history = new j0_2();
    public final j0_2<Integer> nfcErrors = new j0_2();
    public final j0_2 progress = new j0_2();
    public final j0_2<Boolean> nfcEnabled = new j0_2(Boolean.FALSE);
    public final j0_2<String> cardText = new j0_2("");
    public final int stage = 1;
    public final int pendingState = -2;

    public CardNfcFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.messages = new j0_2();
        // Whatever throws while enabling dispatch is caught here, so the view model is still
        // created.
        try {
            MifareClassic mifareClassic = MifareHelper.mifare;
            Activity activity = App.currentActivity;
            a_2.m(activity);
            MifareHelper.enableForegroundDispatch(activity);
        } catch (Exception unused) {
        }
    }

    /**
     * The NFC screen's card number button: the card is then taken by its number instead of NFC,
     * on the card number entry screen of the transport card section.
     */
    public final void loadCardWithNumber() {
        Activity activity = App.currentActivity;
        // instanceof is false for a null activity too, so with no current activity, another
        // activity type or no transport card fragment, the button does nothing.
        if (activity instanceof ru.cyvezo.transport.activity.NewMainActivity) {
            app.screens.TransportCardFragment fragment = ((ru.cyvezo.transport.activity.NewMainActivity) activity).getTransportCardFragment();
            if (fragment != null) {
                fragment.openMainScreen(false);
            }
        }
    }
}
