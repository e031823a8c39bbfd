/*
 * The state of a call as the screens show it: idle, loading, a result that may be null, or an
 * error message.
 */
package com.evtatia.agrilinkvocpro.core.utils

sealed class ResultState<out T> {
    data object Idle : ResultState<Nothing>()
    data object Loading : ResultState<Nothing>()
    data class Success<out T>(val data: T?) : ResultState<T>()
    data class Error(val message: String) : ResultState<Nothing>()
}
