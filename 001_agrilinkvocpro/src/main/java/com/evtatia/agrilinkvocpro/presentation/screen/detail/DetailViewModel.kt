/*
 * Loads one day of NPK graphic data for a sensor and publishes the outcome through a StateFlow of
 * ResultState that the detail screen collects. Each fetch sets the state to Loading, reads the
 * saved token, calls the repository, and ends in Success or Error.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.NpkGraphicDataResponse
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Date

private const val TAG = "DetailViewModel"

class DetailViewModel(
    private val sensorDataRepository: SensorDataRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {
    // State for UI
    private val _npkDataState =
        MutableStateFlow<ResultState<NpkGraphicDataResponse>>(ResultState.Idle)
    val npkDataState: StateFlow<ResultState<NpkGraphicDataResponse>> =
        _npkDataState.asStateFlow()

    /**
     * Captured once when the view model is created, so every fetch during its lifetime asks for
     * that same day, even after midnight.
     */
    private val today = Date()

    // Get current sensor data from repository
    val currentSensorData: SensorDataResponse?
        get() = sensorDataRepository.latestSensorData

    // Fetch NPK graphic data from API
    fun fetchNpkData(sensor:String) {
        // Each call starts its own coroutine and does not cancel earlier ones, so when calls
        // overlap, the one that finishes last decides the state.
        viewModelScope.launch {
            _npkDataState.value = ResultState.Loading

            val token = userPreferences.tokenFlow.first()
            val bearerToken = "Bearer $token"
            val todayDate = today.toFormattedString()

            try {
                // Waits two seconds before the request, so Loading stays visible for at least that
                // long.
                delay(2000)

                // startDate and endDate are both today's date, so the request covers a single day,
                // with timeRange set to HOURLY.
                val response = sensorDataRepository.getNpkDataSensor(
                    authHeader = bearerToken,
                    startDate = todayDate,
                    endDate = todayDate,
                    timeRange = "HOURLY",
                    sensor = sensor
                )

                // A non-2xx response becomes an Error with its code and message, for example
                // "Error: 404 - Not Found"; a 2xx response with no body also becomes an Error.
                if (response.isSuccessful) {
                    response.body()?.let { npkData ->
                        _npkDataState.value = ResultState.Success(npkData)
                    } ?: run {
                        _npkDataState.value = ResultState.Error("Data tidak ditemukan")
                    }
                } else {
                    _npkDataState.value = ResultState.Error(
                        "Error: ${response.code()} - ${response.message()}"
                    )
                }
            } catch (e: Exception) {
                // Exceptions from the delay or the request are turned into a user-facing message,
                // and the raw exception message is only logged at debug level.
                val errorMessage = mapToUserFriendlyError(e)
                _npkDataState.value = ResultState.Error(errorMessage)
                Log.d(TAG, "Failed to fetch data: ${e.message}")
            }
        }
    }
}
