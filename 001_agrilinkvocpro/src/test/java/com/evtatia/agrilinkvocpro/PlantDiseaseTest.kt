/*
 * Tests the plant disease feature from photo to diagnosis, saving and the history list. Each test
 * installs the feature through DynamicModuleRepository and opens its activity. It then answers the
 * camera request with a one-colour bitmap, so the diagnosis depends on the colour sent to the
 * backend. Failures are forced by closing the database or by running without a backend.
 */
package com.evtatia.agrilinkvocpro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import com.evtatia.agrilinkvocpro.ComposeDriver.click
import com.evtatia.agrilinkvocpro.ComposeDriver.enabled
import com.evtatia.agrilinkvocpro.ComposeDriver.exists
import com.evtatia.agrilinkvocpro.ComposeDriver.idle
import com.evtatia.agrilinkvocpro.ComposeDriver.nodes
import com.evtatia.agrilinkvocpro.ComposeDriver.texts
import com.evtatia.agrilinkvocpro.ComposeDriver.waitFor
import com.evtatia.agrilinkvocpro.ComposeDriver.waitUntil
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.PlantDiseaseDetectionActivity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.PlantDiagnosisDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlantDiseaseTest : AppTest() {
    /** Installs the feature through the delivery stand-in, as home's button does, then opens it. */
    private fun openFeature(): PlantDiseaseDetectionActivity {
        // The main activity is launched and finished at once; only the feature activity is driven
        // afterwards.
        launch().finish()
        val repository = get<DynamicModuleRepository>(DynamicModuleRepository::class.java)
        // The completion callback is ignored; completion is polled through isModuleDownloaded
        // instead.
        repository.startDownload("plant_disease_detection_feature") {}
        waitUntil { repository.isModuleDownloaded("plant_disease_detection_feature") }
        return Robolectric.buildActivity(PlantDiseaseDetectionActivity::class.java).setup().get().also { idle() }
    }

    /** Taps the shutter and answers the camera request as the camera app would. */
    private fun takePhoto(activity: Activity, color: Int) {
        // The shutter is taken to be the widest clickable node that has no text or description.
        val shutter = nodes().filter { texts(it).isEmpty() && it.config.contains(SemanticsActions.OnClick) }
            .maxBy { it.boundsInRoot.width }
        click(shutter)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The answer puts the bitmap under the data extra, as a camera app returns its thumbnail.
        assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.action)
        // A 16×16 bitmap of one colour: green must give Sehat and rgb(160, 110, 40) must give
        // Bercak Daun.
        val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        idle()
    }

    private fun saveDiagnosis(diagnosis: String) {
        waitFor(diagnosis)
        click(button("Simpan"))
        // The saving label must still show right after the click; once the save ends, the button
        // reads Simpan again.
        assertTrue(exists("Menyimpan..."))
        waitFor("Simpan")
        // Back pops the detail screen, returning to the camera for the next photo.
        click(button("Back"))
    }

    @Test
    fun photoDiagnosisSaveAndHistoryNewestFirstWithItsDetail() {
        startBackend()
        val activity = openFeature()
        takePhoto(activity, Color.GREEN)
        waitFor("Deteksi Penyakit Tanaman")
        saveDiagnosis("Sehat")
        takePhoto(activity, Color.rgb(160, 110, 40))
        saveDiagnosis("Bercak Daun")
        click(button("Gallery"))
        waitFor("Riwayat Deteksi")
        waitUntil { exists("Sehat") && exists("Bercak Daun") }
        // Texts are collected in screen order, so the later save, Bercak Daun, must come first,
        // matching the id-descending query.
        val listed = nodes().flatMap(::texts).filter { it == "Sehat" || it == "Bercak Daun" }
        assertEquals(listOf("Bercak Daun", "Sehat"), listed)
        // Opening a history item must show its stored photo and description.
        click(button("Sehat"))
        waitFor("Foto tanaman")
        waitFor("Daun didominasi warna hijau, tidak tampak gejala penyakit.")
    }

    @Test
    fun failedSaveEndsTheLoadingAndKeepsTheResult() {
        startBackend()
        val activity = openFeature()
        takePhoto(activity, Color.GREEN)
        waitFor("Sehat")
        // Closing the database makes the insert fail; the loading state must still end with Simpan
        // enabled and the result kept.
        get<PlantDiagnosisDatabase>(PlantDiagnosisDatabase::class.java).close()
        click(button("Simpan"))
        assertTrue(exists("Menyimpan..."))
        waitUntil { enabled(button("Simpan")) }
        assertTrue(exists("Sehat"))
    }

    @Test
    fun failedDiagnosisIsShown() {
        // No backend is started here, so the diagnosis call fails and its error text must show.
        val activity = openFeature()
        takePhoto(activity, Color.GREEN)
        waitUntil { nodes().any { n -> texts(n).any { it.startsWith("Diagnosis gagal: ") } } }
    }
}
