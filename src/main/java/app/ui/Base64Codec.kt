package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.nfc.NfcAdapter
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.fragment.app.FragmentManager
import app.core.AppHelper
import app.dialog.SnackBarManager
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.StateHolder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's codec: an instance is a cipher context over the session key; the companion holds the
 * merged static helpers (preference groups, AES/SHA-256 crypto, device id and secret, keystore
 * cipher for biometrics, NFC state, snackbar and configuration helpers).
 */
class Base64Codec(val flags: Int, val mode: Int) {

    /** Encrypts with the session key (StateHolder.payload) and its derived nonce. */
    fun encrypt(data: ByteArray): ByteArray {
        val key = StateHolder.payload!!
        return encryptBytes(data, key, generateNonce(key), true)
    }

    /** Decrypts with the session key (StateHolder.payload) and its derived nonce. */
    fun decrypt(data: ByteArray): ByteArray {
        val key = StateHolder.payload!!
        return decryptBytes(data, key, generateNonce(key), true)
    }

    fun decode(data: ByteArray): ByteArray = decrypt(data)

    /** Lowercase hex of SHA-256 of the UTF-8 text. */
    fun encode(text: String): String = ByteUtils.toHex(digest(ByteCodec.toBytes(text))).lowercase()

    /** Drops the session, so the next request logs in again. */
    fun reset() = Companion.reset()

    fun commit() = flush()

    companion object {
        private const val SETTINGS = "settings"
        private const val BIOMETRIC_KEY = "biometric-key"
        private val openedGroups = LinkedHashSet<String>()

        /** The keystore cipher prepared by [initCipher] for the biometric prompt. */
        @JvmField
        var cipher: Cipher? = null

        private fun context(): Context = AppHelper.getAppContext()

        @JvmStatic
        fun prefs(group: String): SharedPreferences {
            synchronized(openedGroups) { openedGroups.add(group) }
            return context().getSharedPreferences(group, Context.MODE_PRIVATE)
        }

        // ---- preference groups ----

        @JvmStatic
        fun getString(group: String, key: String, def: String?): String? = prefs(group).getString(key, def)

        @JvmStatic
        fun putString(group: String, key: String, value: String?) {
            prefs(group).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getInt(def: Int, group: String, key: String): Int = prefs(group).getInt(key, def)

        @JvmStatic
        fun putInt(value: Int, group: String, key: String) {
            prefs(group).edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun getBoolean(group: String, key: String, def: Boolean): Boolean = prefs(group).getBoolean(key, def)

        @JvmStatic
        fun putBoolean(group: String, key: String, value: Boolean) {
            prefs(group).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun getLong(group: String, key: String): Long = prefs(group).getLong(key, 0L)

        @JvmStatic
        fun putLong(group: String, key: String, value: Long) {
            prefs(group).edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun contains(group: String, key: String): Boolean = prefs(group).contains(key)

        @JvmStatic
        fun remove(group: String, key: String) {
            prefs(group).edit().remove(key).apply()
        }

        @JvmStatic
        fun clearGroup(group: String) {
            prefs(group).edit().clear().apply()
        }

        /** Writes every preference group opened so far to disk. */
        @JvmStatic
        fun flush() {
            val groups = synchronized(openedGroups) { openedGroups.toList() }
            for (group in groups) prefs(group).edit().commit()
        }

        @JvmStatic
        fun refresh() = flush()

        /** Opens the settings group before a run of writes to it (see flush). */
        @JvmStatic
        fun open() {
            prefs(SETTINGS)
        }

        @JvmStatic
        fun getStringSetting(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun getStringValue(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun readString(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun readPreference(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun getPreference(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun getOrDefault(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun loadOrDefault(group: String, key: String, def: String?): String? = getString(group, key, def)

        @JvmStatic
        fun writeString(group: String, key: String, value: String?) = putString(group, key, value)

        @JvmStatic
        fun saveValue(group: String, key: String, value: String?) = putString(group, key, value)

        @JvmStatic
        fun storeValue(group: String, key: String, value: String?) = putString(group, key, value)

        @JvmStatic
        fun save(group: String, key: String, value: String?) = putString(group, key, value)

        /** Stores the value and returns it. */
        @JvmStatic
        fun putValue(group: String, key: String, value: String): String {
            putString(group, key, value)
            return value
        }

        @JvmStatic
        fun removeValue(group: String, key: String) = remove(group, key)

        @JvmStatic
        fun getSettingInt(def: Int, group: String, key: String): Int = getInt(def, group, key)

        @JvmStatic
        fun readInt(def: Int, group: String, key: String): Int = getInt(def, group, key)

        @JvmStatic
        fun lookupStatus(def: Int, group: String, key: String): Int = getInt(def, group, key)

        @JvmStatic
        fun setSettingInt(value: Int, group: String, key: String) = putInt(value, group, key)

        @JvmStatic
        fun writeInt(value: Int, group: String, key: String) = putInt(value, group, key)

        @JvmStatic
        fun setInt(value: Int, group: String, key: String) = putInt(value, group, key)

        @JvmStatic
        fun setBooleanSetting(group: String, key: String, value: Boolean) = putBoolean(group, key, value)

        @JvmStatic
        fun setBoolean(group: String, key: String, value: Boolean) = putBoolean(group, key, value)

        @JvmStatic
        fun isKeyExist(prefName: String, key: String): Boolean = contains(prefName, key)

        @JvmStatic
        fun removePreferences(prefName: String, key: String) = remove(prefName, key)

        /** Stores a String, Int, Long, Boolean or Float under its own type. */
        @JvmStatic
        fun savePreferences(prefName: String, key: String, value: Any?) {
            val editor = prefs(prefName).edit()
            when (value) {
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }

        /** Reads a value of the type of [defValue]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> loadPreferences(prefName: String, key: String, defValue: T): T {
            val p = prefs(prefName)
            return when (defValue) {
                is Boolean -> p.getBoolean(key, defValue) as T
                is Int -> p.getInt(key, defValue) as T
                is Long -> p.getLong(key, defValue) as T
                is Float -> p.getFloat(key, defValue) as T
                else -> p.getString(key, defValue as String?) as T
            }
        }

        // ---- session ----

        /** Drops the session token and key, so the next request logs in again. */
        fun reset() {
            StateHolder.label = null
            StateHolder.payload = null
        }

        fun clear() = reset()

        /** Encrypts with the session key; the same as StateHolder.helper.encrypt. */
        fun encrypt(data: ByteArray): ByteArray = StateHolder.helper.encrypt(data)

        // ---- crypto ----

        /** SHA-256 of the bytes: the 32-byte AES key. */
        @JvmStatic
        fun deriveKey(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

        /** The first 16 bytes of SHA-256 of the bytes: the IV. */
        @JvmStatic
        fun deriveIv(data: ByteArray): ByteArray = deriveKey(data).copyOf(16)

        @JvmStatic
        fun generateNonce(payload: ByteArray): ByteArray = deriveIv(payload)

        @JvmStatic
        fun expandKey(key: ByteArray): ByteArray = deriveKey(key)

        @JvmStatic
        fun buildKey(key: ByteArray): ByteArray = key.copyOf(16)

        @JvmStatic
        fun digest(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

        @JvmStatic
        fun encode(data: ByteArray): ByteArray = digest(data)

        /** Base64 text given as bytes, decoded. */
        fun decode(data: ByteArray): ByteArray = ByteCodec.decode(String(data, Charsets.UTF_8))

        private fun aes(mode: Int, data: ByteArray, key: ByteArray, iv: ByteArray, padded: Boolean): ByteArray {
            val c = Cipher.getInstance(if (padded) "AES/CBC/PKCS5Padding" else "AES/CBC/NoPadding")
            c.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            return c.doFinal(data)
        }

        /** AES/CBC; [padded] selects PKCS5 padding. */
        @JvmStatic
        fun encryptBytes(data: ByteArray, key: ByteArray, iv: ByteArray, padded: Boolean): ByteArray =
            aes(Cipher.ENCRYPT_MODE, data, key, iv, padded)

        @JvmStatic
        fun decryptBytes(data: ByteArray, key: ByteArray, iv: ByteArray, padded: Boolean): ByteArray =
            aes(Cipher.DECRYPT_MODE, data, key, iv, padded)

        @JvmStatic
        fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray, padded: Boolean): ByteArray =
            decryptBytes(data, key, iv, padded)

        @JvmStatic
        fun crypt(data: ByteArray, key: ByteArray, iv: ByteArray, padded: Boolean): ByteArray =
            decryptBytes(data, key, iv, padded)

        // ---- device ----

        /** A random id made on first use and kept in "settings"; sent as the login signature. */
        @JvmStatic
        fun getDeviceId(): String {
            var id = getString(SETTINGS, "device-id", "")
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                prefs(SETTINGS).edit().putString("device-id", id).commit()
            }
            return id
        }

        /** A random 32-byte secret made on first use; it wraps the stored secret key. */
        @JvmStatic
        fun getPassphrase(): ByteArray {
            var secret = getString(SETTINGS, "device-secret", "")
            if (secret.isNullOrEmpty()) {
                val bytes = ByteArray(32)
                SecureRandom().nextBytes(bytes)
                secret = ByteCodec.encode(bytes)
                prefs(SETTINGS).edit().putString("device-secret", secret).commit()
            }
            return ByteCodec.decode(secret)
        }

        @JvmStatic
        fun deviceSecret(): ByteArray = getPassphrase()

        /** The PIN as the hex text that the biometric cipher stores. */
        @JvmStatic
        fun toStorageForm(pin: String?): String? = pin?.let { ByteUtils.toHex(ByteCodec.toBytes(it)) }

        // ---- NFC and card modes ----

        @JvmStatic
        fun isReady(): Boolean = NfcAdapter.getDefaultAdapter(context()) != null

        @JvmStatic
        fun isSynced(): Boolean = NfcAdapter.getDefaultAdapter(context())?.isEnabled == true

        @JvmStatic
        fun isEnabled(): Boolean = isReady() && isSynced()

        @JvmStatic
        fun isCardModeSupported(): Boolean =
            context().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)

        @JvmStatic
        fun isCardSyncSupported(): Boolean = context().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

        // ---- keystore cipher for the biometric prompt ----

        private fun keyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        /** True when the keystore holds the biometric key; it is made when missing. */
        @JvmStatic
        fun isKeystoreReady(): Boolean = try {
            val ks = keyStore()
            if (!ks.containsAlias(BIOMETRIC_KEY)) {
                val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                generator.init(
                    KeyGenParameterSpec.Builder(BIOMETRIC_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build()
                )
                generator.generateKey()
            }
            true
        } catch (e: Exception) {
            false
        }

        @JvmStatic
        fun isKeyAvailable(): Boolean = isKeystoreReady()

        /**
         * Prepares [cipher] with the biometric key: mode 1 encrypts (its IV is kept as "pin-iv"),
         * mode 2 decrypts with the kept IV. False when the key or IV is not there.
         */
        @JvmStatic
        fun isCipherAllowed(mode: Int): Boolean = try {
            val key = keyStore().getKey(BIOMETRIC_KEY, null) as SecretKey
            val c = Cipher.getInstance("AES/CBC/PKCS7Padding")
            if (mode == 1) {
                c.init(Cipher.ENCRYPT_MODE, key)
                putString(SETTINGS, "pin-iv", ByteCodec.encode(c.iv))
            } else {
                c.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ByteCodec.decode(getString(SETTINGS, "pin-iv", "")!!)))
            }
            cipher = c
            true
        } catch (e: Exception) {
            cipher = null
            false
        }

        @JvmStatic
        fun initCipher(mode: Int): Boolean = isCipherAllowed(mode)

        // ---- UI helpers ----

        /** Makes the shared snackbar manager bound to this fragment manager. */
        @JvmStatic
        fun createSnackbar(fragmentManager: FragmentManager): SnackBarManager {
            if (SnackBarManager.handler == null) SnackBarManager.handler = Handler(Looper.getMainLooper())
            SnackBarManager.fragmentManager = fragmentManager
            val manager = SnackBarManager()
            SnackBarManager.instance = manager
            return manager
        }

        /** A copy of the context's configuration, to apply as the override configuration. */
        @JvmStatic
        fun createConfiguration(context: Context): Configuration = Configuration(context.resources.configuration)

        @JvmStatic
        fun overrideConfiguration(context: Context): Configuration = createConfiguration(context)

        /** The drawable "ic_<name>" for a payment method name, or 0 when there is none. */
        @JvmStatic
        fun getIconResId(name: String?): Int {
            if (name.isNullOrEmpty()) return 0
            val ctx = context()
            val resName = "ic_" + name.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
            return ctx.resources.getIdentifier(resName, "drawable", ctx.packageName)
        }

        @JvmStatic
        fun getIconRes(name: String?): Int = getIconResId(name)
    }
}
