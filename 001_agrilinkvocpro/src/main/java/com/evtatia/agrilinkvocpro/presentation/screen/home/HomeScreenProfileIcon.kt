/*
 * Shows the default person icon tinted with the app's main green, with "profile" as its content
 * description.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun HomeScreenProfileIcon() {
    Icon(imageVector = Icons.Default.Person, contentDescription = "profile", tint = mainGreen)
}
