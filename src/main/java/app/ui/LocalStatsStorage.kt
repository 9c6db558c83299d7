package app.ui

import app.settings.SettingsStore

/**
 * The stored-settings and NFC-state helpers of the card, settings and region screens, under the
 * names those callers use; each hands on to [Base64Codec] or [SettingsStore].
 */
object LocalStatsStorage {
    @JvmStatic
    fun getString(group: String, key: String, def: String?): String? = Base64Codec.getString(group, key, def)

    @JvmStatic
    fun getStoredValue(group: String, key: String, def: String?): String? = Base64Codec.getString(group, key, def)

    @JvmStatic
    fun readString(group: String, key: String, def: String?): String? = Base64Codec.getString(group, key, def)

    @JvmStatic
    fun put(group: String, key: String, value: String?) = Base64Codec.putString(group, key, value)

    @JvmStatic
    fun getInt(def: Int, group: String, key: String): Int = Base64Codec.getInt(def, group, key)

    @JvmStatic
    fun putInt(value: Int, group: String, key: String) = Base64Codec.putInt(value, group, key)

    @JvmStatic
    fun getLong(group: String, key: String): Long = Base64Codec.getLong(group, key)

    @JvmStatic
    fun putLong(group: String, key: String, value: Long) = Base64Codec.putLong(group, key, value)

    @JvmStatic
    fun getBoolean(group: String, key: String, def: Boolean): Boolean = Base64Codec.getBoolean(group, key, def)

    @JvmStatic
    fun putBoolean(group: String, key: String, value: Boolean) = Base64Codec.putBoolean(group, key, value)

    @JvmStatic
    fun setProperty(group: String, key: String, value: Boolean) = Base64Codec.putBoolean(group, key, value)

    /** Drops a stored value (a used deep-link operation, a finished counter). */
    @JvmStatic
    fun remove(group: String, key: String) = Base64Codec.remove(group, key)

    @JvmStatic
    fun logEvent(group: String, key: String) = Base64Codec.remove(group, key)

    @JvmStatic
    fun put(group: String, key: String) = Base64Codec.remove(group, key)

    @JvmStatic
    fun digest(data: ByteArray): ByteArray = Base64Codec.digest(data)

    /** Clears the session's cipher state. */
    @JvmStatic
    fun clear() = Base64Codec.clear()

    /** Clears the settings of the region being left, before a new region is stored. */
    @JvmStatic
    fun open() = SettingsStore.clearSettings(true)

    @JvmStatic
    fun hasNfc(): Boolean = Base64Codec.isReady()

    @JvmStatic
    fun isNfcAvailable(): Boolean = Base64Codec.isReady()

    @JvmStatic
    fun isNfcEnabled(): Boolean = Base64Codec.isSynced()

    /**
     * Counts one more for the stored counter [key] of [group] (0 when absent): the card screens
     * count successful card writes this way ("review_status" / "success-writing-count").
     */
    @JvmStatic
    fun putString(group: String, key: String) = Base64Codec.setInt(Base64Codec.getInt(0, group, key) + 1, group, key)
}
