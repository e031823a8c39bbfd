/*
 * The three colours the theme and the components use.
 */
package com.evtatia.agrilinkvocpro.presentation.theme

import androidx.compose.ui.graphics.Color

val mainGreen = Color(0xFF2E7D32)
val lightGrey = Color(0xFF9E9E9E)
val darkGrey = Color(0xFF616161)
