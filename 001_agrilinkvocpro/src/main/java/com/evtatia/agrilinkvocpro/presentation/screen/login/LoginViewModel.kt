/*
 * Drives the login screen's state: login sets Loading, calls the repository in viewModelScope and
 * publishes Success or Error through loginState, which starts as Idle. When the response succeeds
 * and carries both tokens, each token is saved to userPreferences before Success is emitted.
 * Failures become Error messages taken from the server's error body, from the response body, or
 * from mapToUserFriendlyError for thrown exceptions. resetLoginState puts the flow back to Idle.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoginViewModel(
    private val repository: AuthRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    private val _loginState = MutableStateFlow<ResultState<LoginResponse>>(ResultState.Idle)
    val loginState: StateFlow<ResultState<LoginResponse>> = _loginState

    fun login(username: String, password: String) {
        // Set before launching, so observers see Loading at once.
        _loginState.value = ResultState.Loading
        viewModelScope.launch {

            try {
                val response = repository.login(username, password)

                if (!response.isSuccessful) {
                    // A JSON error body without "message" falls back to the status text, e.g. 400
                    // gives "Login Failed: 400"; a body that JSONObject cannot parse throws and
                    // ends in the catch below.
                    val errorMessage = response.errorBody()?.string()?.let { error ->
                        JSONObject(error).optString("message", "Login Failed: ${response.code()}")
                    } ?: "Login Failed: ${response.code()}"

                    _loginState.value = ResultState.Error(errorMessage)
                    return@launch
                }

                val token = response.body()?.data?.token
                val jwtToken = response.body()?.data?.jwtToken

                // Both tokens are required; if either is null, neither is saved and Error is
                // emitted.
                if (token != null && jwtToken != null) {
                    userPreferences.saveToken(token)
                    userPreferences.saveJwtToken(jwtToken)
                    _loginState.value = ResultState.Success(response.body())
                } else {
                    _loginState.value = ResultState.Error(
                        response.body()?.message ?: "Login Failed: Token is null"
                    )
                }

            } catch (e: Exception) {
                // Any exception thrown here, including a JSON parse failure, becomes an Error
                // state instead of escaping the coroutine.
                val userFriendlyMessage = mapToUserFriendlyError(e)
                _loginState.value = ResultState.Error(userFriendlyMessage)
            }
        }
    }

    fun resetLoginState() {
        _loginState.value = ResultState.Idle
    }

    private fun mapToUserFriendlyError(e: Exception): String {
        // Branch order matters: UnknownHostException and SocketTimeoutException are IOException
        // subclasses, so they must precede the IOException branch.
        return when (e) {
            is UnknownHostException -> {
                "Tidak dapat terhubung ke server. Periksa koneksi internet Anda."
            }

            is SocketTimeoutException -> {
                "Waktu koneksi habis. Mohon coba lagi."
            }

            is IOException -> {
                "Terjadi kesalahan jaringan. Silakan cek koneksi Anda."
            }

            is HttpException -> {
                when (e.code()) {
                    401 -> "Akses ditolak. Silakan periksa kredensial login Anda."
                    403 -> "Anda tidak memiliki izin untuk mengakses ini."
                    404 -> "Data tidak ditemukan."
                    500 -> "Terjadi kesalahan pada server. Silakan coba lagi nanti."
                    else -> "Terjadi kesalahan. Kode: ${e.code()}"
                }
            }

            else -> "Terjadi kesalahan. Silakan coba lagi."
        }
    }
}
