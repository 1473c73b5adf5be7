// Stand-in for the unpublished internal flow library: on Android a common flow is the flow itself.
package com.cyritra.internal.library.jar_core_kmm_flow

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.toCommonFlow(): Flow<T> = this
