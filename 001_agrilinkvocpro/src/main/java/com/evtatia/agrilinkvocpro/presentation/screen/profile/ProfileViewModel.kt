/*
 * Builds the user's profile from the stored JWT and exposes it as observable state, and clears
 * stored tokens on logout. loadUserProfile reads the current token, decodes its "user" claim into
 * name, username and email, and publishes the resulting profile, or null when there is no token or
 * decoding fails. logout clears both stored tokens off the main thread before running the caller's
 * callback.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.auth0.jwt.JWT
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

private const val TAG = "ProfileViewModel"

class ProfileViewModel(private val userPreferences: UserPreferences) : ViewModel() {

    /**
     * Starts as null, so observers see no profile until loadUserProfile completes; null also
     * stands for a missing or unreadable token.
     */
    private val _profileState = MutableStateFlow<UserProfile?>(null)
    val profileState: StateFlow<UserProfile?> = _profileState

    fun loadUserProfile() {
        viewModelScope.launch {
            // first() takes only the token's current value, so later token changes do not reload
            // the profile.
            val jwt = userPreferences.jwtTokenFlow.first()

            if (!jwt.isNullOrEmpty()) {
                Log.d(TAG, "loadUserProfile: token loaded")
                try {
                    val decodedJWT = JWT.decode(jwt)
                    val userClaim = decodedJWT.getClaim("user")
                    val userMap = userClaim.asMap()

                    // The as? casts give null for absent or non-string fields rather than
                    // throwing, so a partial claim still yields a profile.
                    val username = userMap["username"] as? String
                    val email = userMap["email"] as? String
                    val fullname = userMap["fullname"] as? String
                    Log.d(TAG, "loadUserProfile: $username")

                    val profile = UserProfile(
                        name = fullname,
                        username = username,
                        email = email
                    )
                    _profileState.value = profile
                } catch (e: Exception) {
                    Log.e(TAG, "loadUserProfile: ${e.message}" )
                    _profileState.value = null
                }
            } else {
                Log.d(TAG, "loadUserProfile: null")
                _profileState.value = null

            }
        }
    }

    fun logout(onLogoutCompleted: () -> Unit) {
        viewModelScope.launch {
            // Both clears finish on the IO dispatcher before the callback runs back in
            // viewModelScope's context.
            withContext(Dispatchers.IO) {
                userPreferences.clearToken()
                userPreferences.clearJwtToken()
            }
            onLogoutCompleted()
        }
    }
}
