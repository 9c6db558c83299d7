/*
 * Fetches the app list via the owner's helper, throwing ApiException on nonzero status and
 * returning empty on null data.
 */
package app.sync2

import app.errors.ApiException

class AppsLoader(
    private val owner: AppInfoHolder,
) {
    suspend fun load(): List<*> {
        val response = owner.appHelper.loadApps()
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        return response.data?.apps ?: emptyList<Any?>()
    }
}
