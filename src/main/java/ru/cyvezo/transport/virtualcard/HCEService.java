/*
 * Answers NFC reader commands as an emulated card, with Hilt filling in the card and command
 * workers before any command arrives. Each command goes to the command worker only when the app
 * state allows; otherwise the reply is a fixed two-byte status built from the hex "6A82". The
 * availability check reads two static App fields and can fall back to whether the main screen is
 * visible.
 */
package ru.cyvezo.transport.virtualcard;

import app.core.AppHelper;

import android.os.Bundle;

import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.App;

import app.settings.ByteCodec;
import app.settings.ByteUtils;

public final class HCEService extends Hilt_HCEService {
    public VirtualCipurseCardWorker cardWorker;
    public VirtualCipurseAPDUWorker apduWorker;

    private final boolean checkCardAvailable() {
        try {
            AppHelper appHelper = App.lifecycleTracker;
            int cardState = App.currentOpStatus;
            // Worked cases: a status of 1, 2 or 4 gives true at once, while 3, 0 or any negative
            // value defers to isMainScreenVisible.
            if (cardState == 3 || 0 >= cardState) {
                return AppHelper.isMainScreenVisible();
            } else {
                return true;
            }
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onDeactivated(int i) {
        String msg = "DEACTIVATED | status " + i;
        a_2.q(msg, "msg");
    }

    @Override // android.nfc.cardemulation.HostApduService
    public byte[] processCommandApdu(byte[] apdu, Bundle bundle) {
        a_2.q(apdu, "apdu");
        ByteUtils.toHex(apdu);
        if (checkCardAvailable()) {
            // Relies on Hilt_HCEService.onCreate having injected apduWorker first.
            byte[] processAPDU = getApduWorker().processAPDU(apdu);
            ByteUtils.toHex(processAPDU);
            return processAPDU;
        }
        return ByteCodec.hexToBytes("6A82");
    }

    public final VirtualCipurseAPDUWorker getApduWorker() {
        VirtualCipurseAPDUWorker virtualCipurseAPDUWorker = this.apduWorker;
        if (virtualCipurseAPDUWorker != null) {
            return virtualCipurseAPDUWorker;
        }
        // The field is null only before injection or when nothing was injected. The method then
        // calls a_2.X with the field name before falling through to null.
        a_2.X("apduWorker");
        return null;
    }

    public final VirtualCipurseCardWorker getCardWorker() {
        VirtualCipurseCardWorker virtualCipurseCardWorker = this.cardWorker;
        if (virtualCipurseCardWorker != null) {
            return virtualCipurseCardWorker;
        }
        a_2.X("cardWorker");
        return null;
    }

    /**
     * Lets a caller replace the injected worker. Later commands use the new one.
     */
    public final void setApduWorker(VirtualCipurseAPDUWorker virtualCipurseAPDUWorker) {
        a_2.q(virtualCipurseAPDUWorker, "<set-?>");
        this.apduWorker = virtualCipurseAPDUWorker;
    }

    public final void setCardWorker(VirtualCipurseCardWorker virtualCipurseCardWorker) {
        a_2.q(virtualCipurseCardWorker, "<set-?>");
        this.cardWorker = virtualCipurseCardWorker;
    }
}
