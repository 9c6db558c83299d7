/*
 * A Parcelable wrapper for one boolean, written as an int and rebuilt through CREATOR.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable

data class AuthorizedResult(val isAuthorized: Boolean) : Parcelable {

    override fun writeToParcel(out: Parcel, p1: Int) {
        // Parcel has no boolean writer used here, so true is stored as 1 and false as 0.
        out.writeInt(if (isAuthorized) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AuthorizedResult> {
        override fun createFromParcel(parcel: Parcel): AuthorizedResult {
            // Any nonzero int reads back as true, not just 1.
            return AuthorizedResult(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AuthorizedResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorizedResult> =
            Creator()
    }
}
