/*
 * Renders a login form and drives it from the view model's login state. The typed username and
 * password live only in this composable, and pressing the button hands them to
 * loginViewModel.login. The collected loginState then feeds back into the screen: Loading changes
 * the button's label and disables it, Error shows the message under the button, and Success
 * triggers navigation through onLoginSuccess followed by resetLoginState. The register link calls
 * onNavigateToRegister and never touches the view model.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.AppButton
import com.evtatia.agrilinkvocpro.core.components.AppPasswordField
import com.evtatia.agrilinkvocpro.core.components.AppTextField
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import com.evtatia.agrilinkvocpro.presentation.theme.darkGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen
import org.koin.androidx.compose.koinViewModel

/**
 * The caller supplies the view model and both navigation callbacks, so this composable decides
 * nothing about where the app goes after a successful login.
 */
@Composable
fun LoginScreen(
    loginViewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    onNavigateToRegister: () -> Unit
) {
    // collectAsState with no initial value reads the flow's current value, so the first frame
    // already reflects whatever state the view model holds.
    val loginState by loginViewModel.loginState.collectAsState()
    val manager = LocalFocusManager.current
    // The fields are kept with remember, not rememberSaveable, so they survive recomposition but
    // are cleared when the activity is recreated.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.greenhouse_banner),
                contentDescription = "Banner",
                modifier = Modifier
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            Text(
                text = "Login",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textTheme.titleMedium
            )
            Text(
                text = "Halo! yuk masuk ke dalam akunmu",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textTheme.titleSmall
                    .copy(color = darkGrey)
            )
            // The username field asks for the email keyboard layout. Its text is written into the
            // local state on every keystroke.
            AppTextField(
                icon = painterResource(id = R.drawable.icon_email),
                hint = "Username",
                keyboardType = KeyboardType.Email,
                value = username,
                onValueChange = {username = it}
            )
            AppPasswordField(
                hint = "Password",
                keyboardType = KeyboardType.Password,
                value = password,
                onValueChange = {password = it}
            )
            // Only Loading changes the label. Idle, Error and Success states all show "Login".
            val buttonText = if (loginState is ResultState.Loading) {
                "Memuat..."
            } else {
                "Login"
            }

            // Disabling the button during Loading stops a second login call while one is in
            // flight. Empty fields are sent as empty strings, so any checks on them are left to
            // the view model. Clearing focus first dismisses the soft keyboard before the request
            // starts.
            AppButton(
                text = buttonText,
                isEnabled = loginState !is ResultState.Loading,
                onClick = {
                    manager.clearFocus()
                    loginViewModel.login(username, password)
                }
            )

            if (loginState is ResultState.Error) {
                Text(
                    text = (loginState as ResultState.Error).message,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color.Red
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Belum punya akun? ",
                    textAlign = TextAlign.Center,
                    style = textTheme.titleSmall
                        .copy(color = darkGrey)
                )
                // Only this second text is clickable. The prompt before it is plain text.
                Text(
                    text = "Daftar disini",
                    modifier = Modifier.clickable {
                        onNavigateToRegister()
                    },
                    textAlign = TextAlign.Center,
                    style = textTheme.titleSmall
                        .copy(color = mainGreen)
                )
            }

            // The effect is keyed on loginState, so it restarts each time the state changes and
            // acts only when the state is Success. onLoginSuccess runs before resetLoginState
            // within the same run.
            LaunchedEffect(loginState) {
                if (loginState is ResultState.Success){
                    onLoginSuccess()
                    loginViewModel.resetLoginState()
                } }
        }
    }
}

/**
 * The preview resolves the view model through Koin and wraps the screen in the app theme. Both
 * navigation callbacks are no-ops.
 */
@Preview(showSystemUi = true)
@Composable
fun LoginScreenPreview() {
    AgrilinkVocproTheme {
        LoginScreen(
            loginViewModel = koinViewModel<LoginViewModel>(),
            onLoginSuccess = {},
            onNavigateToRegister = {}
        )
    }
}
