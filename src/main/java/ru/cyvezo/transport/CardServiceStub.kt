/*
 * Serves the card service over Binder IPC by routing each incoming transaction code to a coroutine
 * task. Each task runs to completion on the binder thread through runBlocking, and its result goes
 * back as an int or a string. For a call tied to a region, the caller's region id and group are
 * written to PrefStore and Settings before the task runs, and the previously stored pair is
 * written back afterwards. Each branch reaches the service by casting asBinder(), which is this
 * object, to CardServiceBinder, so the running instance must be of that type.
 */
package ru.cyvezo.transport

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.settings.Settings
import app.settings.SettingsStore
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import storage.PrefStore

abstract class CardServiceStub() : Binder(), IInterface {
    companion object {
        internal const val TRANSACTION_checkAuth    = 1
        internal const val TRANSACTION_cardStatus   = 2
        internal const val TRANSACTION_cardActivate = 3
        internal const val TRANSACTION_signup       = 4
        internal const val TRANSACTION_signupConfirm = 5
        internal const val TRANSACTION_offer        = 6
    }

    // Calls from several clients run one at a time: each swaps the stored region while it runs.
    @Synchronized
    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // The range 1..0x00FFFFFF is the user transaction range, and only those calls carry an
        // interface token, which enforceInterface checks and rejects on mismatch;
        // INTERFACE_TRANSACTION falls outside the range and so skips the check.
        if (code in 1..0x00FFFFFF) {
            data.enforceInterface("ru.cyvezo.transport.ICardService")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("ru.cyvezo.transport.ICardService")
                return true
            }
            TRANSACTION_checkAuth -> {
                // The fields must be read in the order the client wrote them: the region id as an
                // int, then the email as a string.
                val regionId = data.readInt()
                val email = data.readString()!!
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                var result = false
                // The coroutine writes its outcome into this holder, and the reply reads it
                // afterwards.
                val success = Ref.BooleanRef().apply { element = false }
                // A regionId of 0 triggers a settings load before the current region and group are
                // captured for restoring.
                if (Settings.regionId == 0) SettingsStore.loadSettings()
                val savedRegion = Settings.region
                val savedGroup = Settings.regionGroupId
                try {
                    result = if (!SettingsStore.isRegistered())
                        false
                    else
                        SettingsStore.getEmail().lowercase(Locale.ROOT) == email.lowercase(Locale.ROOT)
                } catch (e: Exception) {}
                if (result) {
                    // The request runs with the caller's region; the previous region is restored afterwards.
                    try {
                        if (savedRegion != regionId) {
                            // An unknown region throws and is caught below, so success stays false
                            // and the reply is 0.
                            val region = CardService.findRegionById(service, regionId) ?: throw Exception()
                            val r0 = region.id; val g0 = region.group
                            // Each value is both persisted and set in memory, the group before the
                            // region, and the restore repeats that order.
                            PrefStore.saveData(g0, "settings", "region-group"); Settings.regionGroupId = g0
                            PrefStore.saveData(r0, "settings", "region");       Settings.region = r0
                        }
                        // The binder thread blocks here until the check completes, while still
                        // holding the object's monitor.
                        runBlocking { EmailCheckCoroutine(service, success).run() }
                        PrefStore.saveData(savedGroup, "settings", "region-group"); Settings.regionGroupId = savedGroup
                        PrefStore.saveData(savedRegion, "settings", "region");       Settings.region = savedRegion
                    } catch (e: Exception) {}
                }
                // The client reads the exception header first, then 1 for success or 0 otherwise.
                reply!!.writeNoException(); reply!!.writeInt(if (success.element) 1 else 0); return true
            }
            TRANSACTION_cardStatus -> {
                val regionId = data.readInt()
                val cardNumber = data.readString()!!
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                // -1 is the status returned when the region is unknown or the task never sets a
                // value.
                val status = Ref.IntRef().apply { element = -1 }
                if (Settings.regionId == 0) SettingsStore.loadSettings()
                val savedRegion = Settings.region
                val savedGroup = Settings.regionGroupId
                if (savedRegion != regionId) {
                    // For an unknown region the call replies -1 at once, before any stored setting
                    // has been changed.
                    val r = CardService.findRegionById(service, regionId) ?: run { reply!!.writeNoException(); reply!!.writeInt(status.element); return true }
                    PrefStore.saveData(r.group, "settings", "region-group"); Settings.regionGroupId = r.group
                    PrefStore.saveData(r.id, "settings", "region"); Settings.region = r.id
                }
                runBlocking { CardStatusCoroutine(service, cardNumber, status).run() }
                PrefStore.saveData(savedGroup, "settings", "region-group"); Settings.regionGroupId = savedGroup
                PrefStore.saveData(savedRegion, "settings", "region");       Settings.region = savedRegion
                reply!!.writeNoException(); reply!!.writeInt(status.element); return true
            }
            TRANSACTION_cardActivate -> {
                val regionId = data.readInt()
                val cardNumber = data.readString()!!
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                val result = Ref.BooleanRef().apply { element = false }
                if (Settings.regionId == 0) SettingsStore.loadSettings()
                val savedRegion = Settings.region
                val savedGroup = Settings.regionGroupId
                if (savedRegion != regionId) {
                    // For an unknown region the call replies 0 without changing the stored region.
                    val r = CardService.findRegionById(service, regionId) ?: run { reply!!.writeNoException(); reply!!.writeInt(if (result.element) 1 else 0); return true }
                    PrefStore.saveData(r.group, "settings", "region-group"); Settings.regionGroupId = r.group
                    PrefStore.saveData(r.id, "settings", "region"); Settings.region = r.id
                }
                runBlocking { IssueCardCoroutine(service, cardNumber, result).run() }
                PrefStore.saveData(savedGroup, "settings", "region-group"); Settings.regionGroupId = savedGroup
                PrefStore.saveData(savedRegion, "settings", "region");       Settings.region = savedRegion
                reply!!.writeNoException(); reply!!.writeInt(if (result.element) 1 else 0); return true
            }
            TRANSACTION_signup -> {
                val regionId = data.readInt()
                val email = data.readString()!!
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                val result = Ref.BooleanRef().apply { element = false }
                // No save and restore here: the signup task clears the settings and writes the new
                // region itself, and that change is meant to remain.
                runBlocking { RegionSignupCoroutine(service, regionId, email, result).run() }
                reply!!.writeNoException(); reply!!.writeInt(if (result.element) 1 else 0); return true
            }
            TRANSACTION_signupConfirm -> {
                // The region id and email are read only to advance past them, so the code string
                // is read from the correct position.
                data.readInt()
                data.readString()!!
                val code = data.readString()!!
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                val result = Ref.BooleanRef().apply { element = false }
                runBlocking { ConfirmCodeCoroutine(service, code, result).run() }
                reply!!.writeNoException(); reply!!.writeInt(if (result.element) 1 else 0); return true
            }
            TRANSACTION_offer -> {
                val regionId = data.readInt()
                val svc = asBinder() as CardServiceBinder
                val service = svc.service
                // The reply is an empty string unless the task finds a URL.
                val offerUrl = Ref.ObjectRef<String>().apply { element = "" }
                if (Settings.regionId == 0) SettingsStore.loadSettings()
                val savedRegion = Settings.region
                val savedGroup = Settings.regionGroupId
                if (savedRegion != regionId) {
                    // For an unknown region the reply is an empty string and the stored region is
                    // left unchanged.
                    val region = CardService.findRegionById(service, regionId) ?: run { reply!!.writeNoException(); reply!!.writeString(offerUrl.element); return true }
                    val r = region.id; val g = region.group
                    PrefStore.saveData(g, "settings", "region-group"); Settings.regionGroupId = g
                    PrefStore.saveData(r, "settings", "region");       Settings.region = r
                }
                runBlocking { OfferUrlCoroutine(service, offerUrl).run() }
                PrefStore.saveData(savedGroup, "settings", "region-group"); Settings.regionGroupId = savedGroup
                PrefStore.saveData(savedRegion, "settings", "region");       Settings.region = savedRegion
                reply!!.writeNoException(); reply!!.writeString(offerUrl.element); return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }

    /**
     * Every branch casts this result to CardServiceBinder, so the stub's own identity is what
     * reaches the service.
     */
    final override fun asBinder(): IBinder = this
}
