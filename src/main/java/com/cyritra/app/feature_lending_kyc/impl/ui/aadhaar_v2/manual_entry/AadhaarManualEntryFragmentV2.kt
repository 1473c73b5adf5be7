/*
 * Shows the Aadhaar manual-entry screen. The fragment exposes its binding, view model and
 * arguments through public getters. On view creation it registers AadhaarManualEntryResultListener
 * for its request key and passes the listener the fragment itself. The view model keeps only the
 * most recent manual-entry result.
 */
package com.cyritra.app.feature_lending_kyc.impl.ui.aadhaar_v2.manual_entry

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.cyritra.app.R
import com.cyritra.app.feature_lending_kyc.databinding.AadhaarManualEntryBinding

class AadhaarManualEntryFragmentV2 : Fragment(R.layout.aadhaar_manual_entry) {

    var fromScreen = ""
    private lateinit var binding: AadhaarManualEntryBinding

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated.
     */
    fun getBinding() = binding

    /**
     * viewModels() resolves through the fragment's ViewModelStore, so every call returns the same
     * instance.
     */
    fun getViewModel() = viewModels<AadhaarManualEntryViewModel>().value

    /**
     * The arguments are rebuilt on every call; aadhaarHash is null when there are no arguments or
     * the key is missing.
     */
    fun getArgs() = AadhaarManualEntryFragmentV2Args(arguments?.getString("aadhaarHash"))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = AadhaarManualEntryBinding.bind(view)
        setFragmentResultListener("REQUEST_KEY_AADHAAR_MANUAL_ENTRY_FRAGMENT_V2", AadhaarManualEntryResultListener(this))
    }
}

class AadhaarManualEntryFragmentV2Args(val aadhaarHash: String?)

class AadhaarManualEntryViewModel : ViewModel() {

    // The latest result, its values in the order of the arguments.
    var manualEntryResult = listOf<Any>()

    fun onManualEntryResult(fromScreen: String, aadhaarHash: String, errorMessage: String, shouldResetCaptcha: Boolean) {
        manualEntryResult = listOf(fromScreen, aadhaarHash, errorMessage, shouldResetCaptcha)
    }
}
