/*
 * Answers NFC reader commands as an emulated card without dependency injection, building its own
 * workers on the first command. The command worker is the KZHNO variant, built around this
 * service's card worker and a new crypto worker. After the same app-state check as HCEService,
 * each command goes to that worker or gets the fixed status built from "6A82".
 */
package ru.cyvezo.transport.virtualcard;

import app.core.AppHelper;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.App;

import app.settings.ByteCodec;
import app.settings.ByteUtils;

public final class KZHNOHCEService extends HostApduService {
    private VirtualCipurseCardWorkerImpl cardWorker;
    private VirtualCipurseAPDUWorker apduWorker;

    public KZHNOHCEService() {
    }

    @Override
    public void onDeactivated(int i) {
    }

    @Override // android.nfc.cardemulation.HostApduService
    public byte[] processCommandApdu(byte[] apdu, Bundle bundle) {
        a_2.q(apdu, "apdu");
        ByteUtils.toHex(apdu);
        // Created lazily and kept for this service instance. onDeactivated leaves it in place, so
        // later reader sessions reuse the same object.
        if (this.cardWorker == null) {
            this.cardWorker = new VirtualCipurseCardWorkerImpl();
        }
        // A command worker already set through setApduWorker is kept, and then no crypto worker is
        // made.
        if (this.apduWorker == null) {
            // The card worker must exist first because the command worker is built around it. One
            // set through setCardWorker before the first command is used instead of a new one.
            VirtualCipurseCardWorkerImpl cardWorker = this.cardWorker;
            a_2.m(cardWorker);
            VirtualCipurseCryptoWorkerImpl cryptoWorker = new VirtualCipurseCryptoWorkerImpl();
            this.apduWorker = new VirtualKZHNOCipurseAPDUWorkerImpl(cardWorker, cryptoWorker);
        }
        if (checkCardAvailable()) {
            VirtualCipurseAPDUWorker apduWorker = this.apduWorker;
            a_2.m(apduWorker);
            byte[] processAPDU = apduWorker.processAPDU(apdu);
            ByteUtils.toHex(processAPDU);
            return processAPDU;
        }
        return ByteCodec.hexToBytes("6A82");
    }

    private final boolean checkCardAvailable() {
        try {
            AppHelper appHelper = App.lifecycleTracker;
            int cardState = App.currentOpStatus;
            // Worked cases: a status of 1, 2 or 4 allows the command at once, while 3, 0 or any
            // negative value defers to isMainScreenVisible.
            if (cardState == 3 || 0 >= cardState) {
                return AppHelper.isMainScreenVisible();
            } else {
                return true;
            }
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns null until the first command or a setter has filled the field.
     */
    public final VirtualCipurseAPDUWorker getApduWorker() {
        return apduWorker;
    }

    public final VirtualCipurseCardWorkerImpl getCardWorker() {
        return cardWorker;
    }

    public final void setApduWorker(VirtualCipurseAPDUWorker apduWorker) {
        this.apduWorker = apduWorker;
    }

    public final void setCardWorker(VirtualCipurseCardWorkerImpl cardWorker) {
        this.cardWorker = cardWorker;
    }
}
