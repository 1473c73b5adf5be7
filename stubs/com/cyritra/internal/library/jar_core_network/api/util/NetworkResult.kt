// Stand-in for the unpublished internal network library: a call's result and its collectors.
package com.cyritra.internal.library.jar_core_network.api.util

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

sealed class NetworkResult<out T> {
    class Success<T>(val data: T) : NetworkResult<T>()
    class Error(val errorMessage: String, val errorCode: String?) : NetworkResult<Nothing>()
}

class ApiResponse<T>(val data: T?)

val defaultJson: Json = Json

suspend fun <T> Flow<NetworkResult<T>>.collectResult(onSuccess: (T) -> Unit, onError: (String, String?) -> Unit) =
    collect { if (it is NetworkResult.Success) onSuccess(it.data) else (it as NetworkResult.Error).run { onError(errorMessage, errorCode) } }

suspend fun <T> Flow<NetworkResult<ApiResponse<T>>>.collectData(onSuccess: (T?) -> Unit, onError: (String, String?) -> Unit) =
    collectResult({ onSuccess(it.data) }, onError)
