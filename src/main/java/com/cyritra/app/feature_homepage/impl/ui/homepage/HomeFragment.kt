/*
 * Hosts the home screen and the view-model state behind it. On view creation the fragment binds
 * its layout and launches two observers in the view lifecycle scope. Each observer reads one of
 * the view model's shared flows and calls back into the fragment for snackbars, navigation and the
 * rewards hook. The view model holds the latest cards, the flag that the rewards sheet was shown,
 * and the last pre-notification dismissal.
 */
package com.cyritra.app.feature_homepage.impl.ui.homepage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.cyritra.app.R
import com.cyritra.app.feature_homepage.databinding.FragmentHomeBinding
import com.cyritra.app.feature_homepage.shared.domain.model.PreNotificationDismissalType
import com.cyritra.app.feature_one_time_payments_common.shared.PostPaymentRewards
import com.cyritra.internal.library.jar_core_network.api.util.ApiResponse
import com.cyritra.internal.library.jar_core_network.api.util.NetworkResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HomeFragment : Fragment(R.layout.fragment_home) {

    val viewModel: HomeViewModel by viewModels()
    lateinit var binding: FragmentHomeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before the observers launch, because their error paths read binding.root.
        binding = FragmentHomeBinding.bind(view)
        viewLifecycleOwner.lifecycleScope.launch(block = RestResultObserver(this))
        viewLifecycleOwner.lifecycleScope.launch(block = PostPaymentRewardsObserver(this))
    }

    fun onPostPaymentRewardsReceived() {
        Log.d("HomeFragment", "Rewards received")
    }

    fun navigateTo(deeplink: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
    }
}

class HomeViewModel : ViewModel() {

    /**
     * With replay = 1 the flow keeps the latest result, so a collector that restarts on resume
     * receives it again.
     */
    val restResultFlow = MutableSharedFlow<NetworkResult<List<Any>>>(replay = 1)
    val postPaymentRewardsFlow = MutableSharedFlow<NetworkResult<ApiResponse<PostPaymentRewards>>>(replay = 1)
    var hasShownPostPaymentRewards = false
    var cards = emptyList<Any>()
    var preNotificationDismissal: Pair<PreNotificationDismissalType, List<String>>? = null

    fun updateState(networkResult: List<Any>) {
        cards = networkResult
    }

    fun removeCard(data: Any) {
        // List minus removes only the first element equal to data; if no element matches, the list
        // is unchanged.
        cards = cards - data
    }

    fun dismissPreNotification(dismissalType: PreNotificationDismissalType, preNotificationIds: List<String>) {
        preNotificationDismissal = dismissalType to preNotificationIds
    }
}
