/*
 * Runs the FAQ screen load. It first checks the FAQ feature flag and stops early with an empty
 * list when it is off. When online, it runs a full sync on the IO dispatcher. It then always reads
 * the stored list on IO and hands it to model.query. A failed sync does not stop the local read
 * that follows it.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.spongycastle.jcajce.provider.digest.a_2
import app.sync2.FaqLoader
import app.sync2.FaqSyncCoroutine
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.FaqViewModel
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils

class FaqLoadContinuation(
    private val model: FaqViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        model.loading.k(true)

        // With the flag off, the query gets an empty list, faqEnabled is forced to false and
        // loading is cleared before returning, so neither the sync nor the stored read runs.
        if (!FeatureFlags.isFaqEnabled()) {
            model.query.k(emptyList<Any>())
            FeatureFlags.faqEnabled = false
            model.loading.k(false)
            return
        }

        try {

            // 🌐 1. FULL SYNC (only if isOnline)
            if (App.isOnline) {

                // The sync uses the same city, region, language and repository as the read below,
                // so the list read afterwards comes from what was just synced.
                withContext(
                    Dispatchers.IO) {
                    FaqSyncCoroutine(
                        SettingsStore.getCity(),
                        Settings.region,
                        UiUtils.loadLanguage(),
                        model.cityExport.faqRepository
                    ).run(this)
                }

            }

        } catch (e: Exception) {

            // The exception goes to a_2.r with model.items only while the caller's scope is still
            // active. Either way, the code goes on to the stored read.
            if (scope.coroutineContext.isActive) {
                a_2.r(e, false, model.items)
            }

        }

        // 📦 2. ALWAYS LOAD THE LIST (independent of isOnline)
        val faqList = withContext(
            Dispatchers.IO) {
            FaqLoader(
                SettingsStore.getCity(),
                Settings.region,
                UiUtils.loadLanguage(),
                model.cityExport.faqRepository
            ).load()
        } as List<*>

        model.query.k(faqList)

        // The flag follows the result: zero items gives false, and one or more items gives true.
        FeatureFlags.faqEnabled = faqList.isNotEmpty()

        model.loading.k(false)
    }
}
