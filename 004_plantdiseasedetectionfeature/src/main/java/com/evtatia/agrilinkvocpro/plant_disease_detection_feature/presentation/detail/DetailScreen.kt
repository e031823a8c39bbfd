/*
 * Runs one diagnosis of a taken photo and shows the outcome. DetailScreen starts analyzePlant with
 * a fixed prompt, then shows the photo above one of three things: a waiting text, the failure
 * message, or the five diagnosis fields with a save button. The view model's state holds a Result
 * that stays null until the analysis answers, and saveLoadingState disables the save button while
 * a save runs. DiagnosisScaffold, PlantPhoto and DiagnosisFields are also used by the history
 * screens, so changing them changes those screens too.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.AppButton
import com.evtatia.agrilinkvocpro.presentation.screen.detail.ListItemStatic

const val DIAGNOSIS_PROMPT = "Diagnosa penyakit tanaman pada foto ini"

@Composable
fun DetailScreen(photo: Bitmap, viewModel: PlantDiagnosisViewModel, onBack: () -> Unit) {
    // The effect is keyed on photo, so the analysis runs once when the screen enters. It runs
    // again only if a different bitmap is passed in; recompositions caused by the new state do not
    // resend the request.
    LaunchedEffect(photo) {
        viewModel.analyzePlant(photo, DIAGNOSIS_PROMPT)
    }
    val state by viewModel.state.collectAsState()
    val saving by viewModel.saveLoadingState.collectAsState()

    DiagnosisScaffold({ DetailScreenTitleLambda() }, { IconButton(onClick = onBack) { DetailScreenBackIconLambda() } }) {
        PlantPhoto(photo.asImageBitmap())
        // Copying the delegated state into a local val lets the null check below smart-cast it,
        // which a by-delegated property can't be.
        val result = state
        when {
            result == null -> Text("Menganalisis foto...")
            // The failure branch shows the exception's message. If that message is null, the
            // string template prints the word null.
            result.isFailure -> Text("Diagnosis gagal: ${result.exceptionOrNull()?.message}")
            else -> {
                // This cannot throw, because the two branches above have already ruled out null
                // and failure.
                val response = result.getOrThrow()
                // Missing fields become placeholder strings. Prevention items are joined with
                // commas, and each treatment is written as method: description. For example,
                // treatments (A, B) and (C, D) give "A: B, C: D".
                DiagnosisFields(
                    response.diagnosis ?: "Unknown",
                    response.cause ?: "-",
                    response.description ?: "-",
                    response.prevention?.joinToString(", ") ?: "-",
                    response.treatment?.joinToString(", ") { "${it.method}: ${it.description}" } ?: "-"
                )
                // Saving stores the response together with the original photo. While saving is
                // true the label changes and the button is disabled, so a second save can't start
                // during the first.
                AppButton(
                    text = if (saving) "Menyimpan..." else "Simpan",
                    isEnabled = !saving,
                    onClick = { viewModel.saveResultToLocal(response, photo) }
                )
            }
        }
    }
}

@Composable
fun DiagnosisScaffold(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The scaffold's inner padding is applied before verticalScroll so the top bar never covers
    // the scroll area. The 16dp after it insets the content inside the scrolled column.
    Scaffold(topBar = { CenterAlignedTopAppBar(title = title, navigationIcon = navigationIcon) }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            content()
        }
    }
}

@Composable
fun PlantPhoto(image: ImageBitmap) {
    // The photo is full width and a fixed 200dp tall, and Image's default Fit scaling keeps its
    // aspect ratio inside that box.
    Image(image, contentDescription = "Foto tanaman", modifier = Modifier.fillMaxWidth().height(200.dp))
}

/**
 * Draws five labelled rows in a fixed order. All arguments are ready-made strings, so callers do
 * their own null defaults and list joining before calling.
 */
@Composable
fun DiagnosisFields(diagnosis: String, cause: String, description: String, prevention: String, treatment: String) {
    ListItemStatic(title = "Diagnosis", supportingText = diagnosis)
    ListItemStatic(title = "Penyebab", supportingText = cause)
    ListItemStatic(title = "Deskripsi", supportingText = description)
    ListItemStatic(title = "Pencegahan", supportingText = prevention)
    ListItemStatic(title = "Penanganan", supportingText = treatment)
}
