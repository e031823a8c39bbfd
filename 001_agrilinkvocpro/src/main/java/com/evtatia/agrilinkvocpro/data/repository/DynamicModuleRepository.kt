/*
 * Wraps Play's split install: it starts a module's install, tells whether a module is installed,
 * and keeps the session of the last start.
 */
package com.evtatia.agrilinkvocpro.data.repository

import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

class DynamicModuleRepository(private val splitInstallManager: SplitInstallManager) {

    private var sessionId = 0

    /**
     * The session of the last install that started; 0 before any.
     */
    fun getSessionId(): Int = sessionId

    fun startDownload(moduleName: String, listener: SplitInstallStateUpdatedListener): Task<Int> {
        // The listener is registered before the install starts so no update is missed, and it
        // stays registered until unregisterListener is called with it.
        splitInstallManager.registerListener(listener)
        val request = SplitInstallRequest.newBuilder().addModule(moduleName).build()
        return splitInstallManager.startInstall(request)
            .addOnSuccessListener { id -> sessionId = id }
    }

    fun isModuleDownloaded(moduleName: String): Boolean =
        moduleName in splitInstallManager.installedModules

    fun unregisterListener(listener: SplitInstallStateUpdatedListener) {
        splitInstallManager.unregisterListener(listener)
    }
}
