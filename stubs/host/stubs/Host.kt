// What the host gives the app here, for the start (AppStart) and the tests: the backend stand-in
// at the port of the app's base-URL setting, and the delivery stand-in in place of the Play Store's
// SplitInstallManager in the app's Koin.
package stubs

import android.app.Application
import com.evtatia.agrilinkvocpro.di.baseUrl
import com.google.android.play.core.splitinstall.SplitInstallManager
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.net.URI

object Host {
    fun startBackend(): BackendStub = BackendStub(URI(baseUrl()).port).start()

    fun useDeliveryStandIn(application: Application, modules: Set<String> = LocalSplitInstallManager.MODULES) {
        loadKoinModules(module { single<SplitInstallManager> { LocalSplitInstallManager(application, modules) } })
    }
}
