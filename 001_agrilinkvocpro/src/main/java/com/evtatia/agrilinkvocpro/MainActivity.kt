/*
 * Hosts the whole Compose UI: the navigation graph and, on top of it, a dialog that asks before a
 * feature module is downloaded. A single DynamicModuleViewModel, created here, serves both the
 * graph and the dialog. Both hand it the same launch callback, so a feature opens the same way
 * whether it was already installed or is installed after the user confirms.
 */
package com.evtatia.agrilinkvocpro

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.navigation.NavGraph
import com.evtatia.agrilinkvocpro.presentation.screen.home.DynamicModuleViewModel
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import org.koin.androidx.compose.koinViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens a screen by its class name inside this app's package, so this file needs no
        // compile-time reference to the target class.
        val launch: (String) -> Unit = { className ->
            startActivity(Intent().setClassName(this, className))
        }
        setContent {
            AgrilinkVocproTheme {
                // Resolved here, outside any destination, so the home screen and the dialog below
                // read and change the same instance.
                val dynamicModuleViewModel: DynamicModuleViewModel = koinViewModel()
                NavGraph(
                    navController = rememberNavController(),
                    dynamicModuleViewModel = dynamicModuleViewModel,
                    onFeatureClick = { dynamicModuleViewModel.onFeatureClicked(it, launch) }
                )
                // Asks before a feature that is not installed yet is downloaded.
                if (dynamicModuleViewModel.currentModuleToDownload.value != null) {
                    AlertDialog(
                        onDismissRequest = { dynamicModuleViewModel.currentModuleToDownload.value = null },
                        title = { Text(stringResource(R.string.download_module_title)) },
                        text = { Text(stringResource(R.string.download_module_message)) },
                        confirmButton = {
                            TextButton(onClick = { dynamicModuleViewModel.confirmDownload(launch) }) {
                                Text(stringResource(R.string.download))
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { dynamicModuleViewModel.currentModuleToDownload.value = null }) {
                                Text(stringResource(R.string.cancel))
                            }
                        }
                    )
                }
            }
        }
    }
}
