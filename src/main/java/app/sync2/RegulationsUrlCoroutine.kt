package app.sync2

import account.ContentRepository
import app.api.RegulationsRepositoryImpl
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegulationsResponseData
import ru.cyvezo.transport.utils.SettingsKeys
import app.errors.ApiException
import app.ui.buildUrl
import app.ui.deleteFile
import app.settings.Settings

class RegulationsUrlCoroutine(
    private val holder: RegulationsRepositoryHolder
) {

    suspend fun run(): String {
        val content = holder.regulationsRepository as ContentRepository
        val response: ApiResponse<*> = (content.regulations as RegulationsRepositoryImpl).get()

        // Statuses 0 and 7 both yield a URL; a missing url gives an empty path.
        if (response.status == 0 || response.status == 7) {
            val data = response.data as RegulationsResponseData?
            val urlPath = data?.url ?: ""
            val configName = SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId)
            val fileName = "documents"
            return buildUrl(configName, fileName, urlPath)
        } else {
            // Any other status deletes the region group's "documents" file before the status is
            // thrown.
            deleteFile(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "documents")
            throw ApiException(response.status)
        }
    }}
