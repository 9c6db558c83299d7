/*
 * A bound Android service, injected by Hilt, that exposes card operations through
 * CardServiceBinder. onBind loads settings if needed, blocks to fetch the region list, and hands
 * out the binder only when that fetch succeeded and the list is non-empty. The suspend operations
 * report results through Ref holders instead of return values and swallow exceptions, so on
 * failure a holder keeps its prior value. Each operation first calls restoreSecureState, which may
 * set secretReady, and later calls resetSecureState when secretReady is set, so a restored value
 * is cleared after use.
 */
package ru.cyvezo.transport

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import account.ContentApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.runBlocking
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.Settings
import app.ui.Base64Codec
import app.sync2.AuthCoordinator
import domain.CardRepository
import app.sync2.MapDataSource2

@AndroidEntryPoint
class CardService : Hilt_CardService() {

    @Inject
    lateinit var cardRepository: ContentApi
    @Inject
    lateinit var transportWorker: MapDataSource2
    @Inject
    lateinit var sessionWorker: AuthCoordinator

    /**
     * Assigned only by coroutineless, so reading it before a successful fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var regionsList: List<RegionItem>

    /**
     * Set to true by restoreSecureState only after the decrypted value is saved, and set back to
     * false by resetSecureState.
     */
    var secretReady: Boolean = false

    @Inject
    lateinit var cardWorker: CardRepository


    @Inject
    lateinit var virtualCipurseWorker: VirtualCipurseCardWorker

    companion object {
        /**
         * Acts only when PIN security is on and the ctrl magic setting is empty; any failure is
         * swallowed and leaves secretReady unchanged.
         */
        fun restoreSecureState(service: CardService) {
            try {
                if (Settings.isPinSecure() && Settings.isCtrlMagicEmpty()) {
                    val encodedData =
                        Base64Codec.readString("settings", "ctrl-magic", "")!!
                    // the first 22 characters are the iv, the rest is the data
                    val iv =
                        encodedData.take(22)
                    // takeLast(length - 22) keeps everything after the iv; a string shorter than
                    // 22 characters makes the count negative so takeLast throws, and a string of
                    // exactly 22 leaves data empty so the guard below throws.
                    val data =
                        encodedData.takeLast(encodedData.length - 22)
                    if (data.isEmpty() || iv.isEmpty())
                        throw Exception()
                    Settings.saveCtrlMagic(
                        Base64Codec.decrypt(
                            Base64Codec.decode(ByteCodec.toBytes(data)),
                            Base64Codec.deriveKey(Base64Codec.decode(ByteCodec.toBytes(data))),
                            ByteCodec.toIv(iv),
                            true
                        )
                    )
                    service.secretReady = true
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Returns the first region with a matching id, or null when none matches or when
         * regionsList was never assigned.
         */
        fun findRegionById(
            service: CardService,
            regionId: Int
        ): RegionItem? {
            try {
                service.regionsList.forEach {
                    if (it.id == regionId) {
                        return it
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Settings.secretKey is cleared only when no activity is alive, while secretReady is
         * cleared in every case unless the outer block throws.
         */
        fun resetSecureState(service: CardService) {
            try {
                try {
                    if (!app.core.AppHelper.isAnyActivityAlive()) {
                        Settings.secretKey = null
                    }
                } catch (e: Exception) {
                    Log.d(Settings.TAG, "Secret key encryption failed.", e)
                }
                service.secretReady = false
            } catch (e: Exception) {
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        val cardRegisteredSuccess = BooleanRef()
        // A regionId of 0 is taken to mean that settings have not been loaded yet.
        if (Settings.regionId == 0) {
            Settings.loadSettings()
        }
        // Blocks the calling thread until the region fetch ends.
        runBlocking { coroutineless(cardRegisteredSuccess) }
        // A failed fetch and an empty list both return null.
        return if (!cardRegisteredSuccess.element) null
        else if (regionsList.isEmpty()) null
        else binder
    }

    private val binder: CardServiceBinder = CardServiceBinder(this)

    /**
     * Result codes: with a vid, status 200 gives 0, status 3 or -2 gives 1 and any other status
     * gives -1; without a vid, a listed card with status 200 gives 2, another status gives 3 and
     * no card gives 4.
     */
    suspend fun checkCardStatus(
        cardNumber: String,
        successHolder: IntRef
    ) {
        try {
            var vid: String? = virtualCipurseWorker.findCardVidByNumber(cardNumber)
            // Falls back to matching the restore vid against each user card entry after it is
            // decoded and hex-encoded.
            if (vid.isNullOrEmpty()) {
                val temp = virtualCipurseWorker.getRestoreCardVidByNumber(cardNumber)
                vid = virtualCipurseWorker.getUserCardsList().find { card ->
                    ByteUtils.toHex(Base64Codec.decode(ByteCodec.toBytes(card))) == temp
                }
            }
            restoreSecureState(this)
            if (vid.isNullOrEmpty()) {
                try {
                    val card = cardWorker.cardManager
                        .fetchCards().find { r -> r.number == cardNumber }
                    successHolder.element = if (card == null) 4
                    else if (card.status == 200) 2
                    else 3
                } catch (e: Exception) {
                }
            } else {
                // If the status update throws, the last stored status for the vid is used instead.
                val requestStatus = try {
                    cardWorker.cardManager
                        .updateCardStatus(vid)
                } catch (e: Exception) {
                    // fall back to the last known status of the card
                    virtualCipurseWorker.getCardLastStatus(vid)
                }
                successHolder.element = when (requestStatus) {
                    200 -> 0
                    3, -2 -> 1
                    else -> -1
                }
            }
            if (secretReady) {
                resetSecureState(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The holder becomes true once restoreCard succeeds, even if the status or number update then
     * fails.
     */
    suspend fun issueCard(
        cardNumber: String,
        successHolder: BooleanRef
    ) {
        try {
            restoreSecureState(this)
            val requestId =
                cardWorker.cardManager
                    .restoreCard(cardNumber, null)
            try {
                cardWorker.cardManager
                    .updateCardStatus(requestId.id)
                // A null request id throws here, and the inner catch absorbs it.
                virtualCipurseWorker.updateCardNumber(
                    requestId.id!!, cardNumber
                )
            } catch (e: Exception) {
            }
            if (secretReady) {
                resetSecureState(this)
            }
            successHolder.element = true
        } catch (e: Exception) {
        } finally {
            // After a successful reset secretReady is false, so this runs again mainly when
            // restoreCard or an earlier step threw.
            if (secretReady) {
                resetSecureState(this)
            }
        }
    }

    /**
     * The holder becomes true only when syncAll completes; on failure the method cleans up and
     * returns early.
     */
    suspend fun startSession(successHolder: BooleanRef) {
        try {
            restoreSecureState(this)
            sessionWorker.syncAll()
        } catch (e: Exception) {
            if (secretReady) {
                resetSecureState(this)
            }
            return
        }
        try {
            successHolder.element = true
            if (secretReady) {
                resetSecureState(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The holder becomes true only if regions() returns without throwing.
     */
    private suspend fun coroutineless(successHolder: BooleanRef) {
        try {
            regionsList = transportWorker.regions()
            successHolder.element = true
        } catch (e: Exception) {
        }
    }
}
