/*
 * A Parcelable wrapper for one token string: writeToParcel writes the string, and CREATOR rebuilds
 * the object by reading that string back in the same position.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable

data class AuthTokenResult(val token: String) : Parcelable {

    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AuthTokenResult> {
        override fun createFromParcel(parcel: Parcel): AuthTokenResult {
            // Throws if the parcel holds a null string at this position.
            return AuthTokenResult(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AuthTokenResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthTokenResult> =
            Creator()
    }
}
