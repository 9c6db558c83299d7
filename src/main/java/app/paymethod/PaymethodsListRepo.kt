/*
 * Loads the user's payment methods. The region is signed and sent with StateHolder.label. When the
 * server reports status 0, the base64 list is decoded, decrypted with StateHolder.encoder, and
 * parsed from UTF-8 JSON into PaymethodItem objects. Any other status, or an HTTP error code, is
 * returned without data.
 */
package app.paymethod

import app.settings.ByteCodec
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.api.models.paymethod.PaymethodsListResponseData

class PaymethodsListRepo(private val apiService: ApiService) : PaymethodsListRequest
{
	override suspend fun getPaymethodsList(): ApiResponse<*>
	{
		val lock = ConfigHolder.encoder.sign(Settings.region.toString())
		val response = apiService.getPaymethodsList(Settings.region, StateHolder.label!!, lock)
		if(response.raw().isSuccessful)
		{
			var status = response.body()!!.status
			if(status == 0)
			{
				try
				{
					// A null list, a bad encoding, a decryption failure or malformed JSON all
					// throw here and are caught below.
					val listRaw = String(StateHolder.encoder.decrypt(ByteCodec.decode(response.body()!!.list!!)), Charsets.UTF_8)
					val listData =  Gson().fromJson<List<PaymethodItem>>(listRaw, object : TypeToken<List<PaymethodItem>>() {}.type)
					return ApiResponse.result(status, PaymethodsListResponseData(listData))
				}
				catch(exception: Exception)
				{
					// Status -1 marks a local decode or parse failure, so the caller gets a result
					// rather than an exception.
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
