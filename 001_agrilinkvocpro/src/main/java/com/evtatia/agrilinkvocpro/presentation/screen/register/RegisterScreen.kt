/*
 * Builds a registration form in Compose, with a banner, a title, a subtitle, text fields for name,
 * username and email, a password field, a button and a link row. Each field's text lives in a
 * remembered state variable. The field's onValueChange lambda writes into that variable, so typing
 * recomposes the screen, and the field then shows the new value. Tapping the "Masuk" text calls
 * onNavigateToLogin.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.AppButton
import com.evtatia.agrilinkvocpro.core.components.AppPasswordField
import com.evtatia.agrilinkvocpro.core.components.AppTextField
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.presentation.theme.darkGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun RegisterScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToLogin: () -> Unit,
) {
    // remember keeps these values across recompositions, but they start again from empty strings
    // if the composable leaves the composition.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }

    // The Column inside the Scaffold uses innerPadding, so the content clears any space the
    // Scaffold reserves.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(innerPadding)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Banner
            Image(
                painter = painterResource(R.drawable.greenhouse_banner),
                contentDescription = "Banner",
                modifier = Modifier
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            // Title
            Text(
                text = "Daftar",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textTheme.titleMedium,
            )
            // Subtitle
            Text(
                text = "Halo! yuk masuk ke dalam akunmu",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textTheme.titleSmall.copy(color = darkGrey),
            )
            // Name, Username and Email Input
            AppTextField(
                icon = painterResource(R.drawable.solar_user_circle),
                hint = "Name",
                keyboardType = KeyboardType.Email,
                value = name,
                onValueChange = { name = it }
            )
            // The username field writes to its own state, separate from name, although both use
            // the same keyboard type.
            AppTextField(
                icon = painterResource(R.drawable.solar_user),
                hint = "Username",
                keyboardType = KeyboardType.Email,
                value = username,
                onValueChange = { username = it }
            )
            // The email field is bound to the email state, which is declared before username, but
            // the fields are laid out in the order name, username, email.
            AppTextField(
                icon = painterResource(R.drawable.icon_email),
                hint = "Email",
                keyboardType = KeyboardType.Email,
                value = email,
                onValueChange = { email = it }
            )
            // Password Input
            AppPasswordField(
                hint = "Password",
                keyboardType = KeyboardType.Password,
                value = password,
                onValueChange = { password = it }
            )
            // Register Button
            AppButton(
                text = "Daftar",
                onClick = {},
            )
            // Login Link
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The trailing space in this string is the only gap between the two Texts, because
                // the Row sets no horizontal spacing between its children.
                Text(
                    text = "Sudah punya akun? ",
                    textAlign = TextAlign.Center,
                    style = textTheme.titleSmall.copy(color = darkGrey),
                )
                // clickable is applied to this Text alone, so only the word "Masuk" reacts to a
                // tap and not the rest of the row.
                Text(
                    text = "Masuk",
                    modifier = Modifier
                        .clickable(onClick = onNavigateToLogin),
                    textAlign = TextAlign.Center,
                    style = textTheme.titleSmall.copy(color = mainGreen),
                )
            }
        }
    }
}
