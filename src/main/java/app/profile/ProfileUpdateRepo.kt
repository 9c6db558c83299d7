/*
 * Writes one profile field. A fresh salt is built, and the region, field and salt are signed. The
 * new value and salt are wrapped in ProfileFieldValue, serialised to JSON, encrypted with
 * Base64Codec and base64-encoded into the request body. The server status is returned on HTTP
 * success, otherwise the HTTP code.
 */
package app.profile

import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import app.ui.Base64Codec
import com.google.gson.Gson
import java.security.SecureRandom
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.profile.ProfileFieldValue
import ru.cyvezo.transport.api.models.profile.ProfileFieldValueNewEmailItem
import ru.cyvezo.transport.api.models.profile.ProfileFields
import ru.cyvezo.transport.api.models.profile.ProfileUpdateRequestBody

class ProfileUpdateRepo(private val apiService: ApiService) : ProfileUpdater
{
	override suspend fun updateProfileField(field: String?, newValue: Any?, email: String?): ApiResponse<*>
	{
		// random salt, sent with the value and mixed into the request signature
		val salt = ByteUtils.toHex(Base64Codec.digest(ByteCodec.toBytes(SecureRandom().nextInt(Int.MAX_VALUE).toString().hashCode().and(0x7FFFFFFF).toString())))
		// The salt is part of both the signature and the encrypted body, so the same salt string
		// must go into each.
		val lock = ConfigHolder.encoder.sign(Settings.region.toString() + field + salt)
		// For EMAIL_ADDRESS the value is an item pairing newValue with email; every other field
		// wraps newValue directly, and email is unused.
		val rawValue = if(field == ProfileFields.EMAIL_ADDRESS) ProfileFieldValue(ProfileFieldValueNewEmailItem(newValue, email), salt) else ProfileFieldValue(newValue, salt)
		val value = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(Gson().toJson(rawValue).toString())))
		val response = apiService.updateProfileField(Settings.region, field, StateHolder.label!!, lock, ProfileUpdateRequestBody(value))
		if(response.raw().isSuccessful)
		{
			// A successful HTTP reply with an empty body throws here rather than returning a
			// status.
			return ApiResponse.result(response.body()!!.status)
		}
		else
		{
			return ApiResponse.result(response.raw().code)
		}
	}
}
