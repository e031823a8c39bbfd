/*
 * Formats a Date as yyyy-MM-dd text, building a new formatter on every call.
 */
package com.evtatia.agrilinkvocpro.core.utils.extention

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toFormattedString(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return formatter.format(this)
}
