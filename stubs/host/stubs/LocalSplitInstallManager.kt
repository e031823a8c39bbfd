// Stand-in for the Play Store's feature delivery service behind SplitInstallManager, which can't be
// had here (under Robolectric the real manager fails every install with PLAY_STORE_NOT_FOUND). It
// knows the app's four on-demand modules, reports PENDING, DOWNLOADING, DOWNLOADED, INSTALLING and
// INSTALLED to registered listeners on the main looper, adds the module's resource apk (built into
// target/ by build/aar.groovy) to the app's and each new activity's resources as split loading does
// on a phone, and then lists the module as installed. An unknown module fails with MODULE_UNAVAILABLE.
package stubs

import android.app.Activity
import android.app.Application
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.Locale
import java.util.Properties

class LocalSplitInstallManager(
    private val application: Application,
    private val available: Set<String> = MODULES,
    private val moduleBytes: Long = 4_096L,
) : SplitInstallManager {
    private val listeners = LinkedHashSet<SplitInstallStateUpdatedListener>()
    private val installed = LinkedHashSet<String>()
    private val apks = mutableListOf<String>()
    private var nextSessionId = 1
    private val main = Handler(Looper.getMainLooper())
    private val featureApks = Properties().apply { ClassLoader.getSystemResourceAsStream("features.properties")?.use(::load) }

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                apks.forEach { addAssetPath(activity.assets, it) }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun registerListener(listener: SplitInstallStateUpdatedListener) { listeners += listener }
    override fun unregisterListener(listener: SplitInstallStateUpdatedListener) { listeners -= listener }
    override fun zza(listener: SplitInstallStateUpdatedListener) { listeners += listener }
    override fun zzb(listener: SplitInstallStateUpdatedListener) { listeners -= listener }

    override fun getInstalledModules(): Set<String> = installed.toSet()
    /**
     * This stub always returns an empty set, whereas Play Core's manager reports the language
     * splits installed for the app.
     */
    override fun getInstalledLanguages(): Set<String> = emptySet()

    override fun startInstall(request: SplitInstallRequest): Task<Int> {
        val modules = request.moduleNames
        if (modules.any { it !in available }) {
            return Tasks.forException(SplitInstallException(SplitInstallErrorCode.MODULE_UNAVAILABLE))
        }
        val id = nextSessionId++
        val steps = listOf(
            SplitInstallSessionStatus.PENDING to 0L,
            SplitInstallSessionStatus.DOWNLOADING to moduleBytes / 4,
            SplitInstallSessionStatus.DOWNLOADING to moduleBytes / 2,
            SplitInstallSessionStatus.DOWNLOADED to moduleBytes,
            SplitInstallSessionStatus.INSTALLING to moduleBytes,
            SplitInstallSessionStatus.INSTALLED to moduleBytes,
        )
        // Reported after the task has handed back the session id, step by step as a download goes.
        steps.forEachIndexed { i, (status, bytes) ->
            main.postDelayed({
                if (status == SplitInstallSessionStatus.INSTALLED) install(modules)
                val state = SplitInstallSessionState.create(
                    id, status, SplitInstallErrorCode.NO_ERROR, bytes, moduleBytes, modules, emptyList())
                listeners.toList().forEach { it.onStateUpdate(state) }
            }, 300L * (i + 1))
        }
        return Tasks.forResult(id)
    }

    private fun install(modules: List<String>) {
        modules.mapNotNull { featureApks.getProperty(it) }.forEach { apk ->
            apks += apk
            addAssetPath(application.assets, apk)
        }
        installed += modules
    }

    private fun addAssetPath(assets: AssetManager, path: String) {
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, path)
    }

    /**
     * This stub reports success without cancelling anything: the steps startInstall posted still
     * run and the modules still get installed. Play Core's manager cancels the session.
     */
    override fun cancelInstall(sessionId: Int): Task<Void> = Tasks.forResult(null)
    /**
     * This stub fails with SESSION_NOT_FOUND for every id, even one that startInstall has just
     * returned. Play Core's manager answers with that session's current state.
     */
    override fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> =
        Tasks.forException(SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND))
    /**
     * This stub always returns an empty list, even during an install, whereas Play Core's manager
     * lists the app's active sessions.
     */
    override fun getSessionStates(): Task<List<SplitInstallSessionState>> = Tasks.forResult(emptyList())
    /**
     * This stub succeeds without installing anything, whereas Play Core's manager queues these
     * modules for a later background install.
     */
    override fun deferredInstall(moduleNames: List<String>): Task<Void> = Tasks.forResult(null)
    override fun deferredUninstall(moduleNames: List<String>): Task<Void> = Tasks.forResult(null)
    override fun deferredLanguageInstall(languages: List<Locale>): Task<Void> = Tasks.forResult(null)
    override fun deferredLanguageUninstall(languages: List<Locale>): Task<Void> = Tasks.forResult(null)
    override fun startConfirmationDialogForResult(
        state: SplitInstallSessionState, launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false
    override fun startConfirmationDialogForResult(
        state: SplitInstallSessionState, activity: Activity, requestCode: Int): Boolean = false
    override fun startConfirmationDialogForResult(
        state: SplitInstallSessionState, starter: IntentSenderForResultStarter, requestCode: Int): Boolean = false

    companion object {
        val MODULES = setOf(
            "control_feature", "growth_recipe_feature",
            "commodity_price_prediction_feature", "plant_disease_detection_feature"
        )
    }
}
