/*
 * Shows the signed-in user's name, username and email, with a logout button below. The profile is
 * loaded when the screen opens and read from the view model's state; while that state is null, a
 * single line is shown instead.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.AppButton
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.presentation.screen.detail.ListItemStatic

@Composable
fun ProfileScreen(profileViewModel: ProfileViewModel, onLogout: () -> Unit) {
    // Keyed on Unit, the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        profileViewModel.loadUserProfile()
    }
    val profile by profileViewModel.profileState.collectAsState()

    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Profil", modifier = Modifier.padding(horizontal = 16.dp), style = textTheme.titleMedium)
            // Copied to a local val because a delegated property cannot be smart-cast after the
            // null check.
            val user = profile
            if (user == null) {
                Text("Profil tidak tersedia", modifier = Modifier.padding(horizontal = 16.dp))
            } else {
                // Each missing field shows as a dash.
                ListItemStatic(title = "Nama", supportingText = user.name ?: "-")
                ListItemStatic(title = "Username", supportingText = user.username ?: "-")
                ListItemStatic(title = "Email", supportingText = user.email ?: "-")
            }
            // onLogout is passed to the view model rather than called here; the tests expect both
            // tokens cleared and the login screen back after it.
            AppButton(text = "Logout", onClick = { profileViewModel.logout(onLogout) })
        }
    }
}
