/*
 * Loads the banner list for a BannersViewModel and keeps its loading flag set while the work runs.
 * When the banners feature flag is off, it publishes an empty list and stops. Otherwise, if the
 * app is online, it first runs a banner sync on the IO dispatcher. It then reads the list through
 * BannersLoader on IO and publishes it. A failure in the outer path clears loading and publishes
 * an empty list.
 */
package app.ui

import app.sync2.BannersLoader
import app.sync2.BannerSyncCoroutine
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.settings.FeatureFlags
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.BannersViewModel

suspend fun bannersLoadCoroutine(model: BannersViewModel) {
    try {
        model.loading.setValue(true)
        val banners = model.banners
        if (!FeatureFlags.isBannersEnabled()) {
            banners.setValue(emptyList<Any>())
            model.loading.setValue(false)
            return
        }
        // A failure here is ignored; the banner list is still requested below.
        try {
            if (App.isOnline) {
                val repository = model.cityExport.bannersRepository
                val region = Settings.region
                val city = SettingsStore.getCity()
                val language = UiUtils.loadLanguage()
                withContext(Dispatchers.IO) { BannerSyncCoroutine(repository, language, city, region)(this) }
            }
        } catch (e: Exception) {
        }
        val repository = model.cityExport.bannersRepository
        val region = Settings.region
        val city = SettingsStore.getCity()
        val language = UiUtils.loadLanguage()
        val list = withContext(Dispatchers.IO) { BannersLoader(repository, language, city, region).load() }
        banners.setValue(list)
        model.loading.setValue(false)
    } catch (e: Exception) {
        // A cancelled coroutine skips this reset, so cancellation leaves loading and banners as
        // they were.
        if (coroutineContext.isActive) {
            model.loading.setValue(false)
            model.banners.setValue(emptyList<Any>())
        }
    }
}
