/*
 * Encodes a bitmap as PNG bytes, which are lossless so the quality value has no effect, and those
 * bytes as single-line Base64 text.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

fun Bitmap.toByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}

fun Bitmap.toBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
