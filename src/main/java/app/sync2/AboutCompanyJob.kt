/*
 * Keeps a locally stored copy of the about-company text for the current region and language in
 * step with the server. It first reads the cached JSON. When the user is registered or in
 * unregistered mode, it asks the server only for the last-updated timestamp. The full text is
 * requested only when that timestamp is newer than the cached one. A rejected status clears the
 * cache and throws ApiException. An empty server timestamp or an ineligible user also clears the
 * cache. The result is Unit or whatever Base64Codec.remove returns.
 */
package app.sync2

import com.google.gson.Gson
import ru.cyvezo.transport.api.models.info.AboutMode
import ru.cyvezo.transport.api.models.info.AboutResponseData
import app.errors.ApiException
import app.ui.Base64Codec
import app.settings.Settings
import app.settings.SettingsStore

class AboutCompanyJob(
    private val lang: String?,
    private val repository: InfoRepository
) {

    suspend fun run(): Any {
        val gson = Gson()
        // With region 5 and lang "en" the key is "about-company-5-en", while a null lang yields
        // "about-company-5-null", so each region and language pair has its own entry.
        val cacheKey = "about-company-${Settings.region}-$lang"
        val cached = Base64Codec.getString("settings", cacheKey, "")
        // A missing or empty entry becomes AboutResponseData(null, null), whose empty updated
        // field skips the timestamp comparison below and forces a full text fetch.
        var cachedData = if (!cached.isNullOrEmpty()) {
            gson.fromJson(cached, AboutResponseData::class.java)
        } else {
            AboutResponseData(null, null)
        }

        if (SettingsStore.isRegistered() || SettingsStore.isUnregisteredMode(false)) {
            val updateResponse = repository.infoHelper.fetchAbout(AboutMode.MODE_UPDATED)
            // Statuses 0 and 7 are both accepted as a valid response
            if (updateResponse.status == 0 || updateResponse.status == 7) {
                val updated = (updateResponse.data as AboutResponseData?)?.updated
                // Without a server timestamp there is nothing to compare, so the cached entry is
                // dropped instead of kept.
                if (updated.isNullOrEmpty()) {
                    return Base64Codec.remove("settings", cacheKey)
                }

                if (!cachedData.updated.isNullOrEmpty()) {
                    val cachedTime = SettingsStore.parseDateToMillis(cachedData.updated)
                    val serverTime = SettingsStore.parseDateToMillis((updateResponse.data as AboutResponseData).updated!!)
                    // Equal times count as current, so no text request is made and the cache stays
                    // as it is.
                    if (cachedTime >= serverTime) {
                        return Unit
                    }
                }

                val fullResponse = repository.infoHelper.fetchAbout(AboutMode.MODE_TEXT)
                if (fullResponse.status == 0 || fullResponse.status == 7) {
                    val text = (fullResponse.data as AboutResponseData?)?.text
                    // Empty text leaves the older cache entry in place, so the next run compares
                    // against the old timestamp and fetches again.
                    if (!text.isNullOrEmpty()) {
                        val newData = AboutResponseData(
                            (updateResponse.data as AboutResponseData).updated!!,
                            (fullResponse.data as AboutResponseData).text!!
                        )
                        // Timestamp and text are stored together, so the next run compares against
                        // this server timestamp.
                        Base64Codec.putString("settings", cacheKey, gson.toJson(newData).toString())
                    }
                    return Unit
                } else {
                    Base64Codec.remove("settings", cacheKey)
                    throw ApiException(fullResponse.status)
                }
            } else {
                Base64Codec.remove("settings", cacheKey)
                throw ApiException(updateResponse.status)
            }
        } else {
            // Users who are neither registered nor in unregistered mode get no cached text.
            return Base64Codec.remove("settings", cacheKey)
        }
    }
}
