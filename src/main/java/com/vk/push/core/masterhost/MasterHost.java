/*
 * A Parcelable holder for one master string. writeToParcel writes that single string, and
 * Creator.createFromParcel reads one string back into a new instance, so both sides must stay in
 * step. CREATOR is the public static field Android's Parcel looks up to rebuild instances.
 */
package com.vk.push.core.masterhost;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.utils.futures.a_2;

public final class MasterHost implements Parcelable {
    public final String master;
    public static final Parcelable.Creator<MasterHost> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<MasterHost> {
        @Override
        public final MasterHost createFromParcel(Parcel parcel) {
            a_2.q(parcel, "parcel");
            return new MasterHost(parcel.readString());
        }

        @Override
        public final MasterHost[] newArray(int size) {
            return new MasterHost[size];
        }
    }

    public MasterHost(String master) {
        a_2.q(master, "master");
        this.master = master;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public final String getMaster() {
        return this.master;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        a_2.q(out, "out");
        out.writeString(this.master);
    }
}
