/*
 * Handles a fragment result: re-enables the captcha input, reads the error message and source
 * screen from a nested bundle, stores the screen on the fragment, and passes both to the view
 * model.
 */
package com.cyritra.app.feature_lending_kyc.impl.ui.aadhaar_v2.manual_entry

import android.os.Bundle
import androidx.core.view.isVisible
import com.cyritra.app.base.util.setViewEnabled

class AadhaarManualEntryResultListener(
    private val fragment: AadhaarManualEntryFragmentV2
) : ((String, Bundle) -> Unit) {

    override fun invoke(requestKey: String, bundle: Bundle) {
        val binding = fragment.getBinding()
        with(binding) {
            enterCaptchaEtv.setViewEnabled(true)
        }
        val bundleResult = bundle.getBundle("BUNDLE_KEY_AADHAAR_MANUAL_ENTRY_FRAGMENT_V2")
        // A missing nested bundle or key becomes an empty string rather than null.
        val errorMessage = bundleResult?.getString("ERROR_MESSAGE") ?: ""
        fragment.fromScreen = bundleResult?.getString("FROM_SCREEN") ?: ""
        // The captcha is reset only while the refresh icon is visible.
        fragment.getViewModel().onManualEntryResult(
            fromScreen = fragment.fromScreen,
            aadhaarHash = fragment.getArgs().aadhaarHash.orEmpty(),
            errorMessage = errorMessage,
            shouldResetCaptcha = binding.ivRefreshCaptcha.isVisible
        )
    }

}
