// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.base;

import android.os.Parcelable;

/** A value returned by the push host over AIDL. */
public final class AidlResult {
    private final Parcelable data;

    public AidlResult(Parcelable data) {
        this.data = data;
    }

    public Parcelable getData() {
        return data;
    }
}
