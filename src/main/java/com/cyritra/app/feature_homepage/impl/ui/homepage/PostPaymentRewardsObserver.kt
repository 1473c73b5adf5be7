/*
 * Watches the view model's post-payment rewards while the home fragment is resumed and turns the
 * first non-null rewards into a deeplink to a bottom sheet. Errors become snackbars. The class is
 * itself a suspend block, which HomeFragment hands to launch in its view lifecycle scope.
 */
package com.cyritra.app.feature_homepage.impl.ui.homepage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.cyritra.app.base.util.encodeUrl
import com.cyritra.app.core_ui.extension.snackBar
import com.cyritra.app.feature_one_time_payments_common.shared.PostPaymentRewards
import com.cyritra.internal.library.jar_core_kmm_flow.toCommonFlow
import com.cyritra.internal.library.jar_core_network.api.util.collectData
import com.cyritra.internal.library.jar_core_network.api.util.defaultJson
import kotlinx.coroutines.CoroutineScope

class PostPaymentRewardsObserver(
    private val fragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * This call suspends until the launching scope is cancelled or the fragment is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection restarts on every resume, so the same rewards can arrive again. The
        // view-model flag below keeps a second sheet from opening.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectData passes onSuccess the response's data, which may be null; the check below
            // skips a null without setting the flag.
            fragment.viewModel.postPaymentRewardsFlow.toCommonFlow().collectData(
                onSuccess = { postPaymentRewards ->
                    // The post payment rewards sheet is opened only once
                    if (!fragment.viewModel.hasShownPostPaymentRewards && postPaymentRewards?.rewards != null) {
                        // Set before navigating, so any later emission handled by this view model
                        // is skipped.
                        fragment.viewModel.hasShownPostPaymentRewards = true
                        fragment.onPostPaymentRewardsReceived()
                        // The rewards travel inside the deeplink path. They are JSON-encoded, then
                        // URL-encoded so reserved characters do not break the path.
                        val postPaymentRewardsString = defaultJson.encodeToString(
                            PostPaymentRewards.serializer(),
                            postPaymentRewards
                        ).encodeUrl()
                        // Example: rewards of ["10 gold"] serialize to {"rewards":["10 gold"]},
                        // which becomes %7B%22rewards%22%3A%5B%2210%20gold%22%5D%7D after the last
                        // slash.
                        val deeplink = "android-app://com.cyritra.app/autoPayBottomSheetV2/$postPaymentRewardsString"
                        fragment.navigateTo(deeplink)
                    }
                },
                onError = { errorMessage, _ ->
                    errorMessage.snackBar(fragment.binding.root)
                }
            )
        }
    }
}
