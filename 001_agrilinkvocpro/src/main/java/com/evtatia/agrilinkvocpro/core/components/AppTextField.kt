/*
 * A single-line outlined input with a leading icon and a grey hint. The caller keeps the text: the
 * field shows value and reports each edit through onValueChange, holding no text of its own.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtatia.agrilinkvocpro.presentation.theme.darkGrey
import com.evtatia.agrilinkvocpro.presentation.theme.lightGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun AppTextField(
    icon: Painter,
    hint: String,
    keyboardType: KeyboardType,
    value: String,
    onValueChange: (String) -> Unit
) {
    // The caller must feed the new text back into value; if onValueChange drops it, the field
    // keeps showing the old text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        placeholder = { Text(text = hint, style = TextStyle(color = lightGrey, fontSize = 14.sp)) },
        leadingIcon = { Icon(painter = icon, contentDescription = null, tint = darkGrey) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = mainGreen,
            unfocusedIndicatorColor = lightGrey
        )
    )
}
