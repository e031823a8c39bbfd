/*
 * Base of the app's tests. It boots the app's Application under Robolectric and resets Compose's
 * shared dispatcher before each test. After each test it stops the backend, the mock server and
 * Koin. Tests start a backend or a mock server, call launch, then drive the screens by finding
 * nodes by their text.
 */
package com.evtatia.agrilinkvocpro

import android.app.Application
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.evtatia.agrilinkvocpro.ComposeDriver.click
import com.evtatia.agrilinkvocpro.ComposeDriver.find
import com.evtatia.agrilinkvocpro.ComposeDriver.idle
import com.evtatia.agrilinkvocpro.ComposeDriver.setText
import com.evtatia.agrilinkvocpro.ComposeDriver.texts
import com.evtatia.agrilinkvocpro.ComposeDriver.waitFor
import com.evtatia.agrilinkvocpro.di.baseUrl
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.BackendStub
import stubs.Host
import stubs.LocalSplitInstallManager
import java.net.InetAddress
import java.net.URI
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The app as its Application starts it, with the host's stand-ins. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    private var backend: BackendStub? = null
    private var mockServer: MockWebServer? = null

    /**
     * Compose's main dispatcher is one per JVM. When a test ended while work of the app was on its way
     * to it, Robolectric's reset of the main looper dropped the message that the dispatcher counts as
     * posted, and no composition would run again: its flags are cleared and what waits is posted anew.
     */
    @Before
    fun rearmComposeDispatcher() {
        // The flags are private, so they are read and cleared through reflection, under the
        // dispatcher's own lock so its scheduling cannot interleave.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun flag(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val dropped = synchronized(flag("lock").get(dispatcher)) {
            // map runs over both names before any looks at the results, so both flags are cleared
            // even when the first was set.
            listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")
                .map { name -> flag(name).getBoolean(dispatcher).also { flag(name).setBoolean(dispatcher, false) } }
                .any { it }
        }
        if (dropped) dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    @After
    fun stopAll() {
        backend?.stop()
        mockServer?.shutdown()
        // Each test's Application starts Koin again, and startKoin fails while an earlier context
        // is still running, so Koin must be stopped here.
        stopKoin()
    }

    fun startBackend(): BackendStub = Host.startBackend().also { backend = it }

    /** A server at the base URL that answers what the test enqueues. */
    fun mockServer(): MockWebServer =
        MockWebServer().also { it.start(InetAddress.getByName("127.0.0.1"), URI(baseUrl()).port); mockServer = it }

    fun launch(modules: Set<String> = LocalSplitInstallManager.MODULES): MainActivity {
        Host.useDeliveryStandIn(app, modules)
        // setup() takes the activity through create, start and resume before the test touches it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Matches an editable node whose texts include hint; button below requires a click action
     * instead, so a label and its field are told apart.
     */
    fun field(hint: String): SemanticsNode =
        find { hint in texts(it) && it.config.contains(SemanticsProperties.EditableText) }

    fun button(text: String): SemanticsNode =
        find { text in texts(it) && it.config.contains(SemanticsActions.OnClick) }

    fun typeLogin(username: String, password: String) {
        setText(field("Username"), username)
        setText(field("Password"), password)
        click(button("Login"))
    }

    /**
     * Logs in with the backend's known user and waits until a text of the home screen appears.
     */
    fun logIn() {
        typeLogin("petani1", "tani123")
        waitFor("Green House Bumiaji")
    }
}
