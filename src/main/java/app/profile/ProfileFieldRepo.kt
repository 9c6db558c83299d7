/*
 * Reads one profile field from the server and decodes its value. The region and field name are
 * signed, and the request is sent with StateHolder.label. On status 0 the encrypted value is
 * decoded, decrypted with StateHolder.encoder, and parsed as a Boolean or String field value
 * depending on the field. Parse failures become status -1, and HTTP errors return the raw HTTP
 * code.
 */
package app.profile

import app.settings.ByteCodec
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.profile.ProfileFieldResponseData
import ru.cyvezo.transport.api.models.profile.ProfileFieldValue
import ru.cyvezo.transport.api.models.profile.ProfileFields

class ProfileFieldRepo(private val apiService: ApiService) : ProfileFieldLoader
{
	override suspend fun getProfileField(field: String?): ApiResponse<*>
	{
		// The field is appended as is, so a null field signs the text "null" after the region.
		val lock = ConfigHolder.encoder.sign(Settings.region.toString() + field)
		val response = apiService.getProfileField(Settings.region, field, StateHolder.label!!, lock)
		if(response.raw().isSuccessful)
		{
			var status = response.body()!!.status
			if(status == 0)
			{
				try
				{
					val valueRaw = String(StateHolder.encoder.decrypt(ByteCodec.decode(response.body()!!.value!!)), Charsets.UTF_8)
					// The two email-subscription fields hold Boolean values and every other field
					// holds a String; EMAIL_NEWS parses as ProfileFieldValue<Boolean>.
					val valueType = if(field == ProfileFields.EMAIL_NEWS || field == ProfileFields.EMAIL_NOTIFY) object : TypeToken<ProfileFieldValue<Boolean>>() {}.type else object : TypeToken<ProfileFieldValue<String>>() {}.type
					val valueData = Gson().fromJson<ProfileFieldValue<*>>(valueRaw, valueType)
					return ApiResponse.result(status, ProfileFieldResponseData(valueData))
				}
				catch(exception: Exception)
				{
					// Any failure from the null value, decoding, decryption or JSON ends here as
					// -1.
					status = -1
				}
			}
			return ApiResponse.result(status)
		}
		else
		{
			return ApiResponse.result(response.raw().code)
		}
	}
}
