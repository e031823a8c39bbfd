/*
 * Shows the saved diagnoses and the detail of one of them, reusing the detail screen's scaffold,
 * photo and field composables. HistoryScreen collects the repository's flow, so the list follows
 * changes to the stored records. A tapped row's id is passed up through onItemClick, and
 * DetailHistoryScreen loads the record with that id and decodes its stored image bytes back into a
 * bitmap.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import android.graphics.BitmapFactory
import androidx.compose.foundation.clickable
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.DiagnosisFields
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.DiagnosisScaffold
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.PlantPhoto

@Composable
fun HistoryScreen(repository: PlantDiagnosisLocalRepository, onItemClick: (Int) -> Unit, onBack: () -> Unit) {
    // Until the flow first emits, the list is empty, so the no-history text shows even if records
    // exist.
    val diagnoses by repository.getAllDiagnoses().collectAsState(initial = emptyList())
    DiagnosisScaffold(historyTitle, { IconButton(onClick = onBack, content = historyBackIcon) }) {
        if (diagnoses.isEmpty()) Text("Belum ada riwayat deteksi")
        diagnoses.forEach { item ->
            ListItem(
                headlineContent = { Text(item.diagnosis) },
                supportingContent = { Text(item.cause) },
                modifier = Modifier.clickable { onItemClick(item.id) }
            )
        }
    }
}

@Composable
fun DetailHistoryScreen(repository: PlantDiagnosisLocalRepository, id: Int, onBack: () -> Unit) {
    // The record is loaded again only when id changes. While the value is null, the scaffold body
    // stays empty.
    val item by produceState<PlantDiagnosisEntity?>(null, id) { value = repository.getDiagnosisById(id) }
    DiagnosisScaffold(detailHistoryTitle, { IconButton(onClick = onBack, content = detailHistoryBackIcon) }) {
        item?.let {
            // The stored image bytes are decoded again each time this block is composed.
            PlantPhoto(BitmapFactory.decodeByteArray(it.image, 0, it.image.size).asImageBitmap())
            DiagnosisFields(it.diagnosis, it.cause, it.description, it.prevention, it.treatment)
        }
    }
}
