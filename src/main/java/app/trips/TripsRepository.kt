/*
 * Fetches the trip list for the current region and turns the reply into an ApiResponse: the HTTP
 * code on transport failure, the server status when it is nonzero, or the decoded trips. Each list
 * entry is decoded to bytes, read as UTF-8 JSON and parsed by Gson into a TripItem.
 */
package app.trips

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import app.settings.asBytes
import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.trip.TripItem
import ru.cyvezo.transport.api.models.trip.TripsListResponse
import ru.cyvezo.transport.api.models.trip.TripsListResponseData

class TripsRepository(val apiService: ApiService) : TripsListRequest {
    override suspend fun loadTrips(timestamp: String): ApiResponse<TripsListResponseData> {
        // The region string is followed by the timestamp, so region 5 and timestamp "123" sign
        // "5123".
        val signatureSrc = Settings.region.toString() + timestamp
        val signature = ConfigHolder.codec.encode(signatureSrc)

        val response =
            apiService.getTripsList(Settings.region, timestamp, StateHolder.label!!, signature)

        val raw = response.raw()

        if (!raw.isSuccessful) {
            return ApiResponse.result(raw.code)
        }

        val apiResponse: TripsListResponse = response.body()!!

        // Only status 0 goes on to parsing.
        if (apiResponse.status != 0) return ApiResponse.result(apiResponse.status)

        // Any exception while mapping, including a null list, turns the whole result into -1 with
        // no partial items.
        return try {
            val gson = Gson()

            val bundle = TripsListResponseData(
                apiResponse.list!!.map {

                    val json =
                        String(StateHolder.codec.decode(it.asBytes), Charsets.UTF_8)

                    gson.fromJson(json, TripItem::class.java)
                }
            )

            ApiResponse.result(apiResponse.status, bundle)
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
