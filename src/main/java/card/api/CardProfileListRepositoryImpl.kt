/*
 * Fetches the profile list for the configured region, signing the request with a value derived
 * from the region string, then decodes, decrypts and parses the body into CardProfile objects.
 * Failures become result codes: the HTTP code when the call is unsuccessful, the body status when
 * it is nonzero, and -1 when any later step throws.
 */
package card.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.settings.ByteCodec
import app.settings.Settings
import common.SignatureHolder
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardProfileResponseData
import ru.cyvezo.transport.virtualcard.CardProfile

class CardProfileListRepositoryImpl(private val apiService: ApiService) :
    CardProfileListRequest {
    override suspend fun fetchProfiles(): ApiResponse<List<CardProfile>> {
        // The signed input is the region string alone; the single-profile fetch appends the
        // profile id to it.
        val vid = SignatureHolder.signer.containsActiveVid(Settings.region.toString())
        val response = apiService.getCardProfileList(
            Settings.region,
            StateHolder.label!!,
            vid
        )

        if (!response.isSuccessful) {
            return ApiResponse.result(response.code())
        }

        // The body is forced non-null, and only a successful HTTP response reaches this point.
        val body = response.body()!!
        if (body.status != 0) {
            return ApiResponse.result(body.status)
        }

        return try {
            // A null list throws inside the try, so it yields -1 instead of escaping.
            val decryptedData = StateHolder.helper.decrypt(ByteCodec.decode(body.list!!))
            val jsonString = String(decryptedData)

            val type = object : TypeToken<List<CardProfileResponseData>>() {}.type
            val profiles: List<CardProfileResponseData> = Gson().fromJson(jsonString, type)

            ApiResponse.result(
                body.status,
                profiles.filterNotNull().map { data ->
                    CardProfile(
                        data.id,
                        data.name,
                        data.period,
                        data.price,
                        null,
                        data.color
                    )
                }
            )
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
