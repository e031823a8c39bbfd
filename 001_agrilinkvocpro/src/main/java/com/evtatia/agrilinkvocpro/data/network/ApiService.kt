/*
 * Declares the Retrofit endpoints the app calls: login, the latest sensor reading, and a
 * date-ranged sensor query. Each is a suspend function returning the raw Response, so callers must
 * check success and error codes themselves.
 */
package com.evtatia.agrilinkvocpro.data.network

import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.model.NpkGraphicDataResponse
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("auth/login")
    suspend fun login(
        @Header("Authorization") authHeader: String,
        @Body body: LoginRequest,
    ): Response<LoginResponse>

    @GET("api/sensor/getLatest")
    suspend fun getLatestSensorData(@Header("Authorization") authHeader: String): Response<SensorDataResponse>

    /**
     * The bracketed query names send start, end and time range as fields of one range parameter.
     * Because sensor follows the defaulted timeRange, a caller that skips timeRange must pass
     * sensor by name.
     */
    @GET("api/sensor/getData")
    suspend fun getNpkDataSensor(
        @Header("Authorization") authHeader: String,
        @Query("range[start]") startDate: String,
        @Query("range[end]") endDate: String,
        @Query("range[time_range]") timeRange: String = "HOURLY",
        @Query("sensor") sensor: String
    ): Response<NpkGraphicDataResponse>
}
