/*
 * A stateless screen with no inputs. Under the title it draws one row for each entry of a fixed
 * list of name and drawable pairs, with a 96 dp picture and the name beside it.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.growth_recipe_feature.R

/**
 * The greenhouse's two commodities, each with its picture from this feature's resources.
 */
@Composable
fun GrowthRecipeScreen() {
    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("Resep Pertumbuhan", style = textTheme.titleMedium)
            listOf("Kabocha" to R.drawable.kabocha_pumpkin, "Melon" to R.drawable.melon_large).forEach { (name, image) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The name doubles as the picture's content description, so semantics lookups
                    // find the image by the same text.
                    Image(painterResource(image), contentDescription = name, modifier = Modifier.size(96.dp))
                    Text(name, modifier = Modifier.padding(start = 16.dp), style = textTheme.bodyLarge)
                }
            }
        }
    }
}
