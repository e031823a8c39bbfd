/*
 * End-to-end tests of the home screen's feature buttons, built on AppTest's launch, log-in and
 * backend helpers. Each test taps a button, then checks the confirmation, the download progress
 * texts and the activity started afterwards. Robolectric only records started activities, so the
 * test builds the recorded one itself from its intent.
 */
package com.evtatia.agrilinkvocpro

import android.content.Intent
import androidx.activity.ComponentActivity
import com.evtatia.agrilinkvocpro.ComposeDriver.click
import com.evtatia.agrilinkvocpro.ComposeDriver.exists
import com.evtatia.agrilinkvocpro.ComposeDriver.idle
import com.evtatia.agrilinkvocpro.ComposeDriver.waitFor
import com.evtatia.agrilinkvocpro.ComposeDriver.waitUntil
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.PricePredictionActivity
import com.evtatia.agrilinkvocpro.growth_recipe_feature.GrowthRecipeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FeatureTest : AppTest() {
    /**
     * A null set calls launch() with no arguments; an empty set is passed on to launch(modules) as
     * it is.
     */
    private fun openHome(modules: Set<String>? = null): MainActivity {
        startBackend()
        val activity = if (modules == null) launch() else launch(modules)
        logIn()
        return activity
    }

    private fun <T : ComponentActivity> open(intent: Intent, type: Class<T>): T {
        // Checks that the intent targets the expected class before building that activity from it,
        // then idles so its first frame is composed.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    @Test
    fun confirmDownloadInstallAndOpenThenOpenAtOnce() {
        val home = openHome()
        click(button("Resep\nPertumbuhan"))
        waitFor("Download Fitur")
        click(button("Download"))
        waitFor("Starting download...")
        waitFor("50%")
        waitFor("Install completed")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertFalse(exists("Install completed"))
        val recipe = open(shadowOf(home).nextStartedActivity, GrowthRecipeActivity::class.java)
        waitFor("Kabocha")
        waitFor("Melon")
        recipe.finish()

        // The module is now installed, so a second tap shows no confirmation and starts the
        // activity directly.
        click(button("Resep\nPertumbuhan"))
        assertFalse(exists("Download Fitur"))
        assertEquals(GrowthRecipeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun cancelStartsNothing() {
        val home = openHome()
        click(button("Kontrol\nAktuator"))
        click(button("Batal"))
        // 200 frames (3.2 s of looper time) give any wrongly started download time to appear.
        idle(200)
        assertFalse(exists("Download Fitur"))
        assertFalse(exists("Starting download..."))
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun failedDownloadShowsItsReason() {
        // With no modules on offer, the download must fail and show its reason.
        openHome(modules = emptySet())
        click(button("Harga\nKomoditas"))
        click(button("Download"))
        waitFor("Failed: Module Unavailable")
    }

    @Test
    fun priceScreenDrawsTheDataFile() {
        launch()
        // The price activity is opened directly by class name, with no download step.
        val intent = Intent().setClassName(app, PricePredictionActivity::class.java.name)
        open(intent, PricePredictionActivity::class.java)
        // The chart's description counts the data file's hourly rows (six expected), and the
        // prediction line must read 13000.
        waitFor("Grafik harga 6 jam")
        waitFor("Prediksi harga: Rp 13000")
    }
}
