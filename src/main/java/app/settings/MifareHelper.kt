package app.settings

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.NfcA
import android.os.Build

/**
 * NFC foreground dispatch for the card screens: while an activity is in front, the cards held to
 * the phone come to it as TAG/TECH_DISCOVERED intents. Does nothing on a device without NFC.
 */
object MifareHelper {

    /** The Mifare Classic card last held to the phone, when there is one. */
    @JvmField
    var mifare: MifareClassic? = null

    /** Sends the cards (Mifare Classic, IsoDep, NfcA) read while [activity] is in front to it. */
    @JvmStatic
    fun enableForegroundDispatch(activity: Activity) {
        val adapter = NfcAdapter.getDefaultAdapter(activity) ?: return
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags)
        val filters = arrayOf(
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )
        val techLists = arrayOf(
            arrayOf(MifareClassic::class.java.name),
            arrayOf(IsoDep::class.java.name),
            arrayOf(NfcA::class.java.name)
        )
        adapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists)
    }

    /** Registers [activity] for the cards again, after NFC was turned back on. */
    @JvmStatic
    fun registerNfc(activity: Activity) = enableForegroundDispatch(activity)
}
