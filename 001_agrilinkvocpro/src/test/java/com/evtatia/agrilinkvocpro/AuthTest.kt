/*
 * Drives login, register, profile and logout through the UI against a backend or a scripted
 * server, and checks what lands in UserPreferences. Some tests call the view models from Koin
 * directly, to reach answers the UI cannot easily produce.
 */
package com.evtatia.agrilinkvocpro

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.evtatia.agrilinkvocpro.ComposeDriver.click
import com.evtatia.agrilinkvocpro.ComposeDriver.enabled
import com.evtatia.agrilinkvocpro.ComposeDriver.exists
import com.evtatia.agrilinkvocpro.ComposeDriver.setText
import com.evtatia.agrilinkvocpro.ComposeDriver.waitFor
import com.evtatia.agrilinkvocpro.ComposeDriver.waitUntil
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.presentation.screen.login.LoginViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.profile.ProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import java.util.concurrent.TimeUnit

class AuthTest : AppTest() {
    /**
     * Resolved from Koin anew on each read, since every test starts a new Koin context.
     */
    private val preferences get() = get<UserPreferences>(UserPreferences::class.java)

    @Test
    fun logInStoresBothTokensAndOpensHome() {
        startBackend()
        launch()
        logIn()
        runBlocking {
            // first() reads the stored value as it is now.
            assertNotNull(preferences.tokenFlow.first())
            assertNotNull(preferences.jwtTokenFlow.first())
        }
    }

    @Test
    fun buttonReadsLoadingAndIsDisabledWhileTheCallRuns() {
        // The two-second header delay keeps the call running while the button is checked; the
        // empty body then ends it.
        mockServer().enqueue(MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS))
        launch()
        typeLogin("petani1", "tani123")
        assertFalse(enabled(button("Memuat...")))
        waitUntil { enabled(button("Login")) }
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        startBackend()
        launch()
        typeLogin("petani1", "salah")
        waitFor("Username atau password salah")
    }

    @Test
    fun noServerShowsTheNetworkMessage() {
        // No server is started, so nothing listens at the base URL and the call fails to connect.
        launch()
        typeLogin("petani1", "tani123")
        waitFor("Terjadi kesalahan jaringan. Silakan cek koneksi Anda.")
    }

    @Test
    fun errorBodyThatIsNotJsonAndAnswerWithoutTokensAreErrors() {
        val server = mockServer()
        // The server answers in enqueue order: first an HTML error body that cannot be read as
        // JSON, then a success with no data.
        server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"))
        server.enqueue(MockResponse().setBody("""{"message":"Akun belum aktif","statusCode":200,"data":null}"""))
        launch()
        val viewModel = get<LoginViewModel>(LoginViewModel::class.java)
        viewModel.login("petani1", "tani123")
        waitUntil { viewModel.loginState.value == ResultState.Error("Terjadi kesalahan. Silakan coba lagi.") }
        viewModel.login("petani1", "tani123")
        // Even a 200 without data is an error carrying the server's message, and no token is
        // saved.
        waitUntil { viewModel.loginState.value == ResultState.Error("Akun belum aktif") }
        runBlocking { assertNull(preferences.tokenFlow.first()) }
    }

    @Test
    fun registerScreenTakesTextAndReturnsToLogin() {
        launch()
        click(button("Daftar disini"))
        waitFor("Sudah punya akun? ")
        setText(field("Name"), "Budi")
        waitFor("Budi")
        // Going back pops register, so login's prompt returns and register's is gone.
        click(button("Masuk"))
        waitUntil { exists("Belum punya akun? ") && !exists("Sudah punya akun? ") }
    }

    @Test
    fun profileShowsTheJwtsUserAndLogOutClearsTheTokens() {
        startBackend()
        launch()
        logIn()
        click(button("profile"))
        waitFor("Budi Santoso")
        // The username and the email from the token must both be on screen.
        assertEquals(listOf(true, true), listOf(exists("petani1"), exists("petani1@agrilink.test")))
        click(button("Logout"))
        waitFor("Belum punya akun? ")
        runBlocking {
            assertNull(preferences.tokenFlow.first())
            assertNull(preferences.jwtTokenFlow.first())
        }
    }

    @Test
    fun malformedJwtLeavesNoProfile() {
        launch()
        val viewModel = get<ProfileViewModel>(ProfileViewModel::class.java)
        // A token with a user claim; the profile's name is expected to come from that claim's
        // fullname entry.
        val jwt = JWT.create()
            .withClaim("user", mapOf("username" to "petani2", "email" to "p2@x.test", "fullname" to "Siti Rahayu"))
            .sign(Algorithm.HMAC256("secret"))
        runBlocking { preferences.saveJwtToken(jwt) }
        viewModel.loadUserProfile()
        waitUntil { viewModel.profileState.value?.name == "Siti Rahayu" }
        assertEquals("petani2", viewModel.profileState.value?.username)
        // A string that is not a JWT must clear the profile rather than keep the last one.
        runBlocking { preferences.saveJwtToken("not.a.jwt") }
        viewModel.loadUserProfile()
        waitUntil { viewModel.profileState.value == null }
    }
}
