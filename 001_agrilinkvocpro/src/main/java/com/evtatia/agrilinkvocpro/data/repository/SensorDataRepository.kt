/*
 * Forwards sensor requests to ApiService and keeps the body of the last successful latest-reading
 * response, so other code can read it without another request. Ranged queries pass straight
 * through and are not cached.
 */
package com.evtatia.agrilinkvocpro.data.repository

import com.evtatia.agrilinkvocpro.data.model.NpkGraphicDataResponse
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.data.network.ApiService
import retrofit2.Response

class SensorDataRepository(private val apiService: ApiService) {

    /**
     * Null until a latest-reading call succeeds; a failed call leaves the previous value in place.
     */
    private var _latestSensorData: SensorDataResponse? = null
    val latestSensorData: SensorDataResponse?
        get() = _latestSensorData

    suspend fun getLatestSensorData(authHeader: String): Response<SensorDataResponse> {
        val response = apiService.getLatestSensorData(authHeader)
        if (response.isSuccessful) {
            // body() is nullable, so a success with no body resets the cache to null.
            _latestSensorData = response.body()
        }
        return response
    }

    suspend fun getNpkDataSensor(
        authHeader: String,
        startDate: String,
        endDate: String,
        timeRange: String = "HOURLY",
        sensor: String
    ): Response<NpkGraphicDataResponse> {
        return apiService.getNpkDataSensor(authHeader, startDate, endDate, timeRange, sensor)
    }
}
