/*
 * The steps a module download can report, from Idle through Installed, with Failed carrying the
 * reason.
 */
package com.evtatia.agrilinkvocpro.core.utils

sealed class DownloadState {
    data object Idle : DownloadState()
    data object Starting : DownloadState()
    data object Downloading : DownloadState()
    data class DownloadingWithProgress(val progress: Float) : DownloadState()
    data object Downloaded : DownloadState()
    data object Installed : DownloadState()
    data class Failed(val message: String) : DownloadState()
}
