package app.util

import app.ui.Base64Codec

/** Settings of the virtual-card screen: the minimum balance a frozen card needs, read from the "settings" store. */
object VirtualCardSettings {
    private var minBalance = 0

    @JvmStatic
    fun load() {
        minBalance = Base64Codec.getInt(0, "settings", "virtual-card-min-balance")
    }

    @JvmStatic
    fun getMinBalance(): Int = minBalance
}
