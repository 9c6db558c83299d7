package storage

import app.ui.Base64Codec

/** Saves plain values into the app's preference groups. */
object PrefStore {
    fun saveData(value: Int, group: String, key: String) = Base64Codec.putInt(value, group, key)
}
