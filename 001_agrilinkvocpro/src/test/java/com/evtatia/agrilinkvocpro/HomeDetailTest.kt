/*
 * Tests the home and sensor detail screens against readings the test adds to the backend, along
 * with HomeViewModel's error states and the error-to-message mapping. Readings are stamped at
 * hours of today. Home must show only the newest reading per sensor, and detail must group
 * readings by hour. Pull to refresh is then used to pick up a reading added after the screen
 * loaded.
 */
package com.evtatia.agrilinkvocpro

import com.evtatia.agrilinkvocpro.ComposeDriver.click
import com.evtatia.agrilinkvocpro.ComposeDriver.exists
import com.evtatia.agrilinkvocpro.ComposeDriver.find
import com.evtatia.agrilinkvocpro.ComposeDriver.onText
import com.evtatia.agrilinkvocpro.ComposeDriver.pullDown
import com.evtatia.agrilinkvocpro.ComposeDriver.texts
import com.evtatia.agrilinkvocpro.ComposeDriver.waitFor
import com.evtatia.agrilinkvocpro.ComposeDriver.waitUntil
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.presentation.screen.home.HomeViewModel
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

class HomeDetailTest : AppTest() {
    /**
     * Builds a soil reading with the given nitrogen, phosphorus and potassium and fixed other
     * values, so tests tell readings apart by N, P and K alone.
     */
    private fun npk(n: Double, p: Double, k: Double) = mapOf(
        "soilnitrogen" to n, "soilphosphorus" to p, "soilpotassium" to k, "soiltemperature" to 23.0,
        "soilph" to 6.5, "soilhumidity" to 40.0, "soilconductivity" to 400.0
    )

    @Test
    fun homeShowsTheNewestReadingOfEachSensorOnBothTabs() {
        val backend = startBackend()
        val today = LocalDate.now()
        // The 06:00 npk1 reading is older than the 08:00 one, so 11.0 must be absent while 41.0
        // shows.
        backend.addReading(today.atTime(6, 0), "npk1", npk(11.0, 12.0, 13.0))
        backend.addReading(today.atTime(8, 0), "npk1", npk(41.0, 42.0, 43.0))
        backend.addReading(today.atTime(8, 0), "npk2", npk(51.0, 52.0, 53.0))
        backend.addReading(today.atTime(8, 0), "dht", mapOf("vicitemperature" to 27.5, "vicihumidity" to 70.0, "viciluminosity" to 900.0))
        launch()
        logIn()
        waitFor("41.0")
        // The first assertEquals argument names the text, so a failure says which one was missing.
        listOf("Bet 1", "Kabocha", "42.0", "43.0", "Bet 2", "Melon", "51.0", "52.0", "53.0").forEach { assertEquals(it, true, exists(it)) }
        assertFalse(exists("11.0"))
        click(button("DHT"))
        listOf("27.5", "70.0", "900.0").forEach { waitFor(it) }
        // Added after the screen loaded, so only the refresh can bring 29.0.
        backend.addReading(today.atTime(9, 0), "dht", mapOf("vicitemperature" to 29.0, "vicihumidity" to 65.0, "viciluminosity" to 1200.0))
        pullDown(onText("Green House Bumiaji"))
        waitFor("29.0")
    }

    @Test
    fun getLatestErrorsShowTheirMessage() {
        val server = mockServer()
        // The first response carries a JSON message that must show verbatim; the second has a
        // plain-text body and must fall back to the generic text.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"message":"Server sedang sibuk"}"""))
        server.enqueue(MockResponse().setResponseCode(500).setBody("Internal Server Error"))
        launch()
        // Saving a token directly skips the log-in screen; the request must then carry it as
        // Bearer t.
        runBlocking { get<UserPreferences>(UserPreferences::class.java).saveToken("t") }
        val viewModel = get<HomeViewModel>(HomeViewModel::class.java)
        // The first error comes from the load at start; the second call is made by hand to consume
        // the second queued response.
        waitUntil { viewModel.homeState.value == ResultState.Error("Server sedang sibuk") }
        viewModel.getGreenHouseData()
        waitUntil { viewModel.homeState.value == ResultState.Error("Terjadi kesalahan. Silakan coba lagi.") }
        assertEquals("Bearer t", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun detailShowsTodaysReadingsHourByHour() {
        val backend = startBackend()
        val today = LocalDate.now()
        // The two hour-8 readings with nitrogen 20 and 22 must show as 21.0, their average; hour
        // 10 holds the single reading with 35.0.
        backend.addReading(today.atTime(8, 10), "npk2", npk(20.0, 12.0, 30.0))
        backend.addReading(today.atTime(8, 40), "npk2", npk(22.0, 12.0, 30.0))
        backend.addReading(today.atTime(10, 0), "npk2", npk(35.0, 17.0, 44.0))
        launch()
        logIn()
        waitFor("35.0")
        // Only the clickable node containing 35.0 is taken, the sensor entry that opens detail.
        click(find { "35.0" in texts(it) && it.config.contains(SemanticsActions.OnClick) })
        // The date must be today's, in dd MMMM yyyy form and the default locale.
        listOf("NPK2", "Bet 2", SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(Date())).forEach { waitFor(it) }
        waitFor("Jam 8")
        waitFor("21.0")
        // Opens the hour selection and picks hour 10.
        click(button("Jam 8"))
        click(button("Jam 10"))
        waitFor("35.0")
        listOf("Nitrogen", "Pospor", "Kalium", "Suhu Tanah", "PH Tanah", "Kelembapan", "Konduktivitas", "17.0", "44.0")
            .forEach { assertEquals(it, true, exists(it)) }
        backend.addReading(today.atTime(12, 0), "npk2", npk(60.0, 17.0, 44.0))
        // After the refresh the selection is back at hour 8, so hour 12 must be chosen again to
        // see 60.0.
        pullDown(onText("Tanggal Data"))
        waitFor("Jam 8")
        click(button("Jam 8"))
        click(button("Jam 12"))
        waitFor("60.0")
    }

    @Test
    fun detailOfADayWithoutReadingsSaysSo() {
        startBackend()
        launch()
        logIn()
        // No readings are added for today, so the detail screen must report NPK1 as empty.
        waitFor("31.0")
        click(find { "31.0" in texts(it) && it.config.contains(SemanticsActions.OnClick) })
        waitFor("Belum ada data sensor NPK1 hari ini")
    }

    @Test
    fun userFriendlyErrorsByKind() {
        // An HttpException with the given status code and an empty body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))
        // Each kind maps in order: unknown host, timeout, other IO, 401, 404, any other code with
        // the code shown, and any non-network error to the generic text.
        assertEquals(
            listOf(
                "Tidak dapat terhubung ke server. Periksa koneksi internet Anda.",
                "Waktu koneksi habis. Mohon coba lagi.",
                "Terjadi kesalahan jaringan. Silakan cek koneksi Anda.",
                "Akses ditolak. Silakan logout dan login kembali.",
                "Data tidak ditemukan.",
                "Terjadi kesalahan. Kode: 418",
                "Terjadi kesalahan. Silakan coba lagi."
            ),
            listOf(UnknownHostException(), SocketTimeoutException(), IOException(), http(401), http(404), http(418), IllegalStateException())
                .map { mapToUserFriendlyError(it) }
        )
    }
}
