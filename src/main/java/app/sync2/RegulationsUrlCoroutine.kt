/*
 * Fetches the regulations link and keeps it in regional settings. run casts the info helper to
 * ContentRepository and requests the regulations; on status 0 or 7 it passes the url to
 * Base64Codec.putValue under the region group name and the documents key.
 */
package app.sync2

import account.ContentRepository
import app.api.RegulationsRepositoryImpl
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegulationsResponseData
import ru.cyvezo.transport.utils.SettingsKeys
import app.errors.ApiException
import app.ui.Base64Codec
import app.settings.Settings

class RegulationsUrlCoroutine(
    private val holder: InfoRepository
) {

    suspend fun run(): String {
        val content = holder.infoHelper as ContentRepository
        val response: ApiResponse<*> = content.regulationsRequest.fetchRegulations()

        // Any other status removes the documents value before throwing ApiException with that
        // status.
        if (response.status == 0 || response.status == 7) {
            val data = response.data as RegulationsResponseData?
            val urlPath = data?.url ?: ""
            val configName = SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId)
            val fileName = "documents"
            return Base64Codec.putValue(configName, fileName, urlPath)
        } else {
            Base64Codec.removeValue(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "documents")
            throw ApiException(response.status)
        }
    }}
