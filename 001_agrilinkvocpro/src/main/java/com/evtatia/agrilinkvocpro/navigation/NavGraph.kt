/*
 * Maps the app's routes to their screens, starting at login. Login and profile get view models
 * scoped to their own back-stack entry through koinViewModel. The home screen uses the activity's
 * DynamicModuleViewModel passed in.
 */
package com.evtatia.agrilinkvocpro.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evtatia.agrilinkvocpro.presentation.screen.home.DynamicModuleViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.home.HomeScreen
import com.evtatia.agrilinkvocpro.presentation.screen.login.LoginScreen
import com.evtatia.agrilinkvocpro.presentation.screen.profile.ProfileScreen
import com.evtatia.agrilinkvocpro.presentation.screen.register.RegisterScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun NavGraph(
    navController: NavHostController,
    dynamicModuleViewModel: DynamicModuleViewModel,
    onFeatureClick: (String) -> Unit
) {
    NavHost(navController = navController, startDestination = "login") {
        // On success, home is opened and login is popped off, so back from home does not return to
        // login.
        composable("login") {
            LoginScreen(
                loginViewModel = koinViewModel(),
                onLoginSuccess = {
                    navController.navigate("home") { popUpTo("login") { inclusive = true } }
                },
                onNavigateToRegister = { navController.navigate("register") }
            )
        }
        // Register only goes back; its onLoginSuccess does nothing here.
        composable("register") {
            RegisterScreen(
                onLoginSuccess = {},
                onNavigateToLogin = { navController.popBackStack() }
            )
        }
        composable("home") {
            HomeScreen(navController, onFeatureClick, dynamicModuleViewModel)
        }
        composable("profile") {
            ProfileScreen(
                profileViewModel = koinViewModel(),
                onLogout = {
                    navController.navigate("login") { popUpTo(0) { inclusive = true } }
                }
            )
        }
        // For detail-screen/n1 the entry carries sensorId = n1, and it is handed to
        // NavGraphDetailLambda.
        composable("detail-screen/{sensorId}") { backStackEntry ->
            with(NavGraphDetailLambda) { invoke(backStackEntry) }
        }
    }
}
