/*
 * Runs plant-photo diagnosis and saves diagnoses on the device, exposing the outcomes as flows.
 * analyzePlant encodes the bitmap, sends it with the prompt to the remote repository, and
 * publishes a success or failure Result in state. saveResultToLocal flattens a response and its
 * image into a Room entity for the local repository, with saveLoadingState true while it runs.
 * Both work in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toBase64
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toByteArray
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlantDiagnosisViewModel(
    private val repository: PlantDiagnosisRepository,
    private val localRepository: PlantDiagnosisLocalRepository
) : ViewModel() {

    /**
     * Starts as null so the UI can tell "no result yet" from a result; each finished analyzePlant
     * call replaces it.
     */
    private val _state = MutableStateFlow<Result<PlantDiseaseDetectionResponse>?>(null)
    val state: StateFlow<Result<PlantDiseaseDetectionResponse>?> = _state

    private val _saveLoadingState = MutableStateFlow(false)
    val saveLoadingState: StateFlow<Boolean> = _saveLoadingState
    /**
     * Fungsi untuk melakukan diagnosis tanaman berdasarkan gambar dan prompt.
     * @param bitmap Gambar tanaman yang akan diagnosis.
     * @param prompt Prompt tambahan untuk diagnosis.
     */
    fun analyzePlant(bitmap: Bitmap, prompt: String) {
        Log.d("PlantDiagnosisViewModel", "analyzePlant() called")
        // The previous Result stays visible until this call finishes, because no loading value is
        // published in between.
        viewModelScope.launch {
            try {
                val base64Image = bitmap.toBase64()
                val result = repository.detectDisease(base64Image, prompt)
                _state.value = Result.success(result)
                Log.d("PlantDiagnosisViewModel", "Diagnosis result: $result")
            } catch (e: Exception) {
                _state.value = Result.failure(e)
                Log.e("PlantDiagnosisViewModel", "Error during diagnosis", e)
            }
        }
    }

    fun saveResultToLocal(response: PlantDiseaseDetectionResponse, image: Bitmap) {
        // Set before launching, so the flag is already true when this method returns.
        _saveLoadingState.value = true
        viewModelScope.launch {
            try {
                // Keeps the loading flag true for at least one second, even when the save itself
                // is quick.
                delay(1000)
                // Konversi data profesional ke entity Room
                val entity = PlantDiagnosisEntity(
                    diagnosis = response.diagnosis ?: "Unknown",
                    cause = response.cause ?: "-",
                    description = response.description ?: "-",
                    prevention = response.prevention?.joinToString(", ") ?: "-",
                    image = image.toByteArray(),
                    // Jika treatment adalah daftar objek, gabungkan method dan description-nya
                    treatment = response.treatment?.joinToString(", ") { "${it.method}: ${it.description}" } ?: "-"
                )
                localRepository.saveDiagnosis(entity)
            } catch (e: Exception) {
                Log.e("PlantDiagnosisViewModel", "Error saving diagnosis", e)
            } finally {
                // Cleared once saveDiagnosis returns or the save fails.
                _saveLoadingState.value = false
            }
        }
    }
}
