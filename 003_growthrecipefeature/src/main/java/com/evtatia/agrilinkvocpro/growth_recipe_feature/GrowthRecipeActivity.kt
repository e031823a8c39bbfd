/*
 * Hosts the growth recipe screen in a Compose activity, showing GrowthRecipeScreen inside the app
 * theme once the activity is created.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe.GrowthRecipeScreen
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme

class GrowthRecipeActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Lets the content draw behind the system status and navigation bars.
    enableEdgeToEdge()
    setContent {
      AgrilinkVocproTheme {
        GrowthRecipeScreen()
      }
    }
  }
}
