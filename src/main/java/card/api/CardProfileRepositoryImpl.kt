/*
 * Fetches one card profile by id in the same order as the list fetch: sign, call, check the HTTP
 * status and then the body status, then decode, decrypt and parse the profile field.
 */
package card.api

import com.google.gson.Gson
import app.settings.ByteCodec
import app.settings.Settings
import common.SignatureHolder
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardProfileResponseData
import ru.cyvezo.transport.virtualcard.CardProfile

class CardProfileRepositoryImpl(private val apiService: ApiService) :
    CardProfileRequest {
    override suspend fun fetchProfile(profileId: Int): ApiResponse<CardProfile> {
        // The signed input is the region followed by the id; for example, region 5 and id 12 give
        // "512".
        val vid = SignatureHolder.signer.containsActiveVid(Settings.region.toString() + profileId)
        val response = apiService.getCardProfileById(
            Settings.region,
            profileId,
            StateHolder.label!!,
            vid
        )

        if (!response.isSuccessful){
            return ApiResponse.result(response.code())
        }

        val body = response.body()!!
        if (body.status != 0){
            return ApiResponse.result(body.status)
        }

        return try {
            // A null profile field or a payload that fails to decode, decrypt or parse throws
            // inside the try and yields -1.
            val decryptedData = StateHolder.helper.decrypt(ByteCodec.decode(body.profile!!))
            val jsonString = String(decryptedData)
            val profileData: CardProfileResponseData = Gson().fromJson(jsonString, CardProfileResponseData::class.java)

            // The id comes from the argument rather than the payload, and the fourth argument is
            // always null here.
            ApiResponse.result(body.status, CardProfile(
                profileId,
                profileData.name,
                profileData.period,
                null,
                profileData.price,
                profileData.color
            ))
        } catch (e: Exception){
            ApiResponse.result(-1)
        }
    }
}
