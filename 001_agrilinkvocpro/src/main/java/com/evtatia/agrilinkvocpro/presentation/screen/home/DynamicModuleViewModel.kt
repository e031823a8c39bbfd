/*
 * Drives on-demand install of feature modules for the home screen and turns install progress into
 * dialog state. A click checks whether the module is already present. If it is, an activity class
 * name is resolved and handed to the caller's launch callback; if not, the module name is stored
 * so the UI can ask for confirmation. Confirming starts a download through the repository, and
 * session updates reach a private DownloadState flow through the listener. A coroutine started in
 * init maps that state onto the dialog visibility, message and percent flows, and after install
 * the stored module and callback launch the activity.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.evtatia.agrilinkvocpro.core.utils.DownloadState
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DynamicModuleViewModel(
    private val dynamicModuleRepository: DynamicModuleRepository
) : ViewModel() {
    /**
     * Stored by downloadDynamicModule so the launch can happen later, once delayAndDismissDialog
     * runs after the install completes.
     */
    private var onLaunchCallback: ((className: String) -> Unit)? = null
    private var moduleInDownload: String? = null
    /**
     * A non-null value means a module is waiting for the user to confirm its download;
     * confirmDownload reads it and then clears it.
     */
    val currentModuleToDownload: MutableState<String?> = mutableStateOf(null)
    private val _showProgressDialog = MutableStateFlow(false)
    val showProgressDialog: StateFlow<Boolean> = _showProgressDialog

    private val _progressMessage = MutableStateFlow("")
    val progressMessage: StateFlow<String> = _progressMessage

    private val _progressPercent = MutableStateFlow(0f)
    val progressPercent: StateFlow<Float> = _progressPercent

    private val _downloadState = MutableStateFlow<DownloadState>(DownloadState.Idle)
    /**
     * Read only inside this class, where observeDownloadStatus collects it to derive the public
     * dialog flows.
     */
    private val downloadState: StateFlow<DownloadState> = _downloadState.asStateFlow()

    // Listener untuk memantau status download
    private val listener = SplitInstallStateUpdatedListener { state ->
        if (state.sessionId() == dynamicModuleRepository.getSessionId()) {
            // Updates from other sessions are ignored, and statuses not listed here leave the
            // state unchanged.
            when (state.status()) {
                SplitInstallSessionStatus.DOWNLOADING -> {
                    // Guards against dividing by zero while the total size is unknown. The result
                    // is a fraction, not a percent: 2,500,000 of 10,000,000 bytes gives 0.25.
                    val progress = if (state.totalBytesToDownload() > 0) {
                        state.bytesDownloaded().toFloat() / state.totalBytesToDownload().toFloat()
                    } else 0f
                    _downloadState.value = DownloadState.DownloadingWithProgress(progress)
                }
                SplitInstallSessionStatus.DOWNLOADED -> {
                    _downloadState.value = DownloadState.Downloaded
                }
                SplitInstallSessionStatus.INSTALLED -> {
                    _downloadState.value = DownloadState.Installed
                }
                SplitInstallSessionStatus.FAILED -> {
                    _downloadState.value = DownloadState.Failed("Installation Failed")
                }
                SplitInstallSessionStatus.CANCELED -> {
                    _downloadState.value = DownloadState.Failed("Installation Canceled")
                }
            }
        }
    }

    /**
     * Starts the collector that keeps the dialog flows in step with downloadState for the
     * ViewModel's lifetime.
     */
    init {
        observeDownloadStatus()
    }

    fun setDialogVisibility(show: Boolean) {
        _showProgressDialog.value = show
    }

    fun onFeatureClicked(moduleName: String, onLaunch: (className: String) -> Unit) {
        if (isModuleDownloaded(moduleName)) {
            startFeatureActivity(moduleName, onLaunch)
        } else {
            currentModuleToDownload.value = moduleName
        }
    }

    /**
     * The pending name is cleared whether or not a download started, so a call with nothing
     * pending changes nothing.
     */
    fun confirmDownload( onLaunch: (className: String) -> Unit) {
        currentModuleToDownload.value?.let { moduleName ->
            downloadDynamicModule(moduleName, onLaunch)
        }
        currentModuleToDownload.value = null
    }

    private fun downloadDynamicModule(moduleName: String, onLaunch: (className: String) -> Unit) {
        // A new download overwrites any earlier callback and module name, so only the latest
        // request launches on install.
        onLaunchCallback = onLaunch
        moduleInDownload = moduleName
        _downloadState.value = DownloadState.Starting

        // This listener covers only the request failing to start; failures during a running
        // session arrive through the listener as FAILED or CANCELED.
        dynamicModuleRepository.startDownload(moduleName, listener)
            .addOnFailureListener { exception ->
                val errorCode = (exception as? SplitInstallException)?.errorCode ?: -1
                // Any code not listed here is shown with its raw number.
                val errorMessage = when (errorCode) {
                    SplitInstallErrorCode.INSUFFICIENT_STORAGE -> "Insufficient Storage"
                    SplitInstallErrorCode.NETWORK_ERROR -> "No Internet Connection"
                    SplitInstallErrorCode.PLAY_STORE_NOT_FOUND -> "Play Store Not Found"
                    SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> "Active Session Limit Exceeded"
                    SplitInstallErrorCode.MODULE_UNAVAILABLE -> "Module Unavailable"
                    else -> "Unknown Error: $errorCode"
                }
                _downloadState.value = DownloadState.Failed(errorMessage)
            }
    }

    private fun isModuleDownloaded(moduleName: String): Boolean {
        return dynamicModuleRepository.isModuleDownloaded(moduleName)
    }

    private fun observeDownloadStatus() {
        viewModelScope.launch {
            // DownloadingWithProgress changes only the percent, so the message from the previous
            // state stays on screen.
            downloadState.collect { state ->
                when (state) {
                    is DownloadState.Idle -> {
                        _progressMessage.value = ""
                        _progressPercent.value = 0f
                    }
                    is DownloadState.Starting -> {
                        _showProgressDialog.value = true
                        _progressMessage.value = "Starting download..."
                        _progressPercent.value = 0f
                    }
                    is DownloadState.Downloading -> {
                        _showProgressDialog.value = true
                        _progressMessage.value = "Downloading module..."
                    }
                    is DownloadState.DownloadingWithProgress -> {
                        _showProgressDialog.value = true
                        _progressPercent.value = state.progress
                    }
                    is DownloadState.Downloaded -> {
                        _progressMessage.value = "Download completed"
                        _showProgressDialog.value = true
                        _progressPercent.value = 1.0f
                    }
                    is DownloadState.Installed -> {
                        _progressMessage.value = "Install completed"
                        _progressPercent.value = 1.0f
                        // Installed does not set visibility itself; the dialog stays as it was
                        // until the delayed dismissal.
                        delayAndDismissDialog()
                    }
                    is DownloadState.Failed -> {
                        _progressMessage.value = "Failed: ${state.message}"
                        _showProgressDialog.value = true
                        _progressPercent.value = 0f
                    }


                }
            }
        }
    }

    private fun delayAndDismissDialog() {
        viewModelScope.launch {
            // The 1.5 s pause keeps "Install completed" visible before the dialog closes and the
            // activity launches.
            delay(1500)
            _showProgressDialog.value = false
            // Launch happens only when both the module name and the callback were stored by a
            // download started here.
            moduleInDownload?.let { moduleName ->
                onLaunchCallback?.let { startFeatureActivity(moduleName, it) }
            }
            currentModuleToDownload.value = null
        }
    }

    private fun startFeatureActivity(moduleName: String, onLaunch: (className: String) -> Unit) {
        // Maps a module name to its fully qualified activity class; unknown names give null, and
        // then nothing is launched.
        val className = when (moduleName) {
            "plant_disease_detection_feature" -> "com.evtatia.agrilinkvocpro.plant_disease_detection_feature.PlantDiseaseDetectionActivity"
            "commodity_price_prediction_feature" -> "com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.PricePredictionActivity"
            "growth_recipe_feature" -> "com.evtatia.agrilinkvocpro.growth_recipe_feature.GrowthRecipeActivity"
            "control_feature" -> "com.evtatia.agrilinkvocpro.control_feature.ControlActuatorActivity"
            else -> null
        }
        if (className != null) {
            onLaunch(className)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener when the ViewModel is cleared, so later session updates no longer
        // touch its flows.
        dynamicModuleRepository.unregisterListener(listener)
    }
}
