/*
 * Fetches the latest sensor readings using the saved login token and exposes the outcome as a
 * state flow for the home screen. Creating the view model starts the first fetch. Each call to
 * getGreenHouseData sets Loading at once, then a coroutine reads the token, waits one second,
 * calls the repository and ends in either Success or Error.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

class HomeViewModel(
    private val sensorDataRepository: SensorDataRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Starts as Idle, but the init block replaces it with Loading straight away.
     */
    private val _homeState = MutableStateFlow<ResultState<SensorDataResponse>>(ResultState.Idle)
    val homeState: StateFlow<ResultState<SensorDataResponse>> = _homeState

    init {
        getGreenHouseData()
    }

    fun printUserToken() {
        viewModelScope.launch {
            val token = userPreferences.tokenFlow.first()
            Log.d(TAG, "Token: $token")
        }
    }

    fun getGreenHouseData() {
        _homeState.value = ResultState.Loading
        viewModelScope.launch {
            try {
                // first() takes only the token value current at this moment, and the value is sent
                // with a "Bearer " prefix.
                val token = "Bearer ${userPreferences.tokenFlow.first()}"
                delay(1000)
                val response = sensorDataRepository.getLatestSensorData(token)
                if (response.isSuccessful) {
                    // body() can be null, so Success may carry a null payload.
                    _homeState.value = ResultState.Success(response.body())
                    Log.d(TAG, "Success to fetch data: ${response.body()} \nCurl response: ${response.raw()}")
                } else {
                    val errorBody = response.errorBody()?.string()
                    Log.d(
                        TAG,
                        "Failed to fetch data. Code: ${response.code()}, Error Body: $errorBody \nCurl response: ${response.raw()}"
                    )
                    // Uses the "message" field of a JSON error body. If there is no body or no
                    // such field, the message becomes, for example, "Failed to fetch data: 401".
                    // An error body that is not valid JSON makes JSONObject throw, which the catch
                    // below handles.
                    val errorMessage = errorBody?.let { JSONObject(it).optString("message", "Failed to fetch data: ${response.code()}") }
                        ?: "Failed to fetch data: ${response.code()}"
                    _homeState.value = ResultState.Error(errorMessage)
                }
            } catch (e: Exception) {
                // Failures in reading the token, in the network call or in JSON parsing all end up
                // here and become an Error with a readable message.
                val readable = mapToUserFriendlyError(e)
                _homeState.value = ResultState.Error(readable)
                Log.d(TAG, "Failed to fetch data: ${e.message}")
            }
        }
    }
}

private const val TAG = "HomeViewModel"
