/*
 * A full-width, green, rounded button with white text that the screens share; it greys out while
 * isEnabled is false.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.presentation.theme.lightGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun AppButton(
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        enabled = isEnabled,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = mainGreen,
            contentColor = Color.White,
            disabledContainerColor = lightGrey,
            disabledContentColor = Color.White
        )
    ) {
        Text(text = text, style = textTheme.titleSmall)
    }
}
