/*
 * A reusable Compose password input whose text is owned by the caller, who passes in `value` and
 * receives each edit through `onValueChange`. The only state kept inside is a visibility flag,
 * which the trailing eye button toggles. That flag decides both whether the text is masked and
 * which icon is shown. A preview at the end renders an empty field.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.presentation.theme.darkGrey
import com.evtatia.agrilinkvocpro.presentation.theme.lightGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun AppPasswordField(
    hint: String,
    keyboardType: KeyboardType,
    value: String,
    onValueChange: (String) -> Unit
) {
    // `remember` keeps the flag across recompositions, but it stays local to this call: the caller
    // cannot read or set it, and it starts again at false (masked) when the field leaves and
    // re-enters composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)

    // The transformation only changes what is drawn; the unmasked text still flows through `value`
    // and `onValueChange`.
    val visualTransformation = if (passwordVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }

    // The keyboard type is chosen by the caller, so masking and keyboard layout are independent;
    // the preview passes `KeyboardType.Password`.
    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = ImeAction.Done
    )

    val shape = RoundedCornerShape(8.dp)
    // The containers are transparent so only the outline shows. It turns mainGreen on focus.
    val colors = TextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        focusedIndicatorColor = mainGreen,
        unfocusedIndicatorColor = lightGrey
    )

    // The field is fully controlled: it shows only what the caller passes back, so if
    // `onValueChange` does not update `value`, typing has no visible effect, as in the preview.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = {
            Text(
                text = hint,
                style = TextStyle(
                    color = lightGrey,
                    fontSize = 14.sp
                )
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null
            )
        },
        trailingIcon = {
            val image = if (passwordVisible) R.drawable.ic_visible else R.drawable.ic_invisible
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The icon shows the current state, while the content description names the action
                // a tap will perform, such as "Show password" while masked.
                Icon(
                    painter = painterResource(id = image),
                    contentDescription = if (passwordVisible) "Hide password" else "Show password",
                    tint = darkGrey
                )
            }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = shape,
        colors = colors
    )
}

@Preview(showBackground = true)
@Composable
fun AppPasswordPreview() {
    // With an empty value and a no-op callback, the preview shows only the placeholder hint and
    // icons.
    AppPasswordField(
        hint = "Enter your password",
        keyboardType = KeyboardType.Password,
        value = "",
        onValueChange = {}
    )
}
