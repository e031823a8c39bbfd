/*
 * A screen of its own, started as a separate activity, that shows only its title inside the app's
 * theme.
 */
package com.evtatia.agrilinkvocpro.control_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme

class ControlActuatorActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AgrilinkVocproTheme {
                // The Scaffold's inner padding is applied before the extra 16dp. The title first
                // clears whatever the Scaffold reserves at the edges and then gets its own margin.
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Text(
                        stringResource(R.string.title_activity_control_actuator),
                        modifier = Modifier.padding(innerPadding).padding(16.dp),
                        style = textTheme.titleMedium
                    )
                }
            }
        }
    }
}
