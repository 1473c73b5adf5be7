/*
 * While the home fragment is resumed, writes each successful card result from the view model's
 * shared flow back into its state and shows each error message as a snackbar.
 */
package com.cyritra.app.feature_homepage.impl.ui.homepage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.cyritra.app.core_ui.extension.snackBar
import com.cyritra.internal.library.jar_core_kmm_flow.toCommonFlow
import com.cyritra.internal.library.jar_core_network.api.util.collectResult
import kotlinx.coroutines.CoroutineScope

class RestResultObserver(
    private val fragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection runs only while the fragment is resumed. It is cancelled below RESUMED and
        // started again on each resume, so the flow is collected anew every time.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The flow replays its latest value, so each resume reapplies the last success through
            // updateState or shows the last error again.
            fragment.viewModel.restResultFlow.toCommonFlow().collectResult(
                onSuccess = { result ->
                    fragment.viewModel.updateState(networkResult = result)
                },
                onError = { errorMessage, _ ->
                    errorMessage.snackBar(fragment.binding.root)
                }
            )
        }
    }
}
