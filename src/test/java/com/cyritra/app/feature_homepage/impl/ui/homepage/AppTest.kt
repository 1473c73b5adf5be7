/*
 * Robolectric tests that run the home and Aadhaar fragments inside a bare FragmentActivity. Each
 * test pushes results into the view model's shared flows and idles the main looper so the
 * collectors run. It then reads the snackbar text and the URI of the next started activity.
 */
package com.cyritra.app.feature_homepage.impl.ui.homepage

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.*
import com.cyritra.app.core_base.domain.model.card_library.CardEventData
import com.cyritra.app.feature_homepage.shared.domain.model.*
import com.cyritra.app.feature_lending_kyc.impl.ui.aadhaar_v2.manual_entry.*
import com.cyritra.app.feature_one_time_payments_common.shared.PostPaymentRewards
import com.cyritra.internal.library.jar_core_network.api.util.*
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * setup() brings the activity to resumed, so fragments added later also reach RESUMED and
     * their repeatOnLifecycle collectors start.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * This is lazy, so only tests that touch home add a HomeFragment.
     */
    private val home by lazy { start(HomeFragment()) }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when start returns.
     */
    private fun <T : Fragment> start(fragment: T) = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun <T> emit(flow: MutableSharedFlow<T>, result: T) = flow.tryEmit(result).let {
        // Runs the posted collector work before the UI is read.
        shadowOf(getMainLooper()).idle()
        // Each part is null when nothing happened; nextStartedActivity also removes the intent it
        // returns, so a later call sees only new launches.
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text to
            shadowOf(activity).nextStartedActivity?.dataString
    }

    @Test
    fun feedResult() = with(home.viewModel) {
        emit(restResultFlow, NetworkResult.Success(listOf("offer")))
        assertEquals(listOf("offer"), cards)
        // An Error result leaves cards unchanged and shows its message as a snackbar.
        assertEquals("Failed", emit(restResultFlow, NetworkResult.Error("Failed", null)).first)
    }

    @Test
    fun postPaymentRewards() = with(home.viewModel) {
        val rewards = NetworkResult.Success(ApiResponse(PostPaymentRewards(listOf("10 gold"))))
        assertEquals(
            "android-app://com.cyritra.app/autoPayBottomSheetV2/%7B%22rewards%22%3A%5B%2210%20gold%22%5D%7D",
            emit(postPaymentRewardsFlow, rewards).second
        )
        // The same rewards arrive again, but the flag is already set, so no activity starts.
        assertNull(emit(postPaymentRewardsFlow, rewards).second)
    }

    @Test
    fun preNotificationDismissal() = with(home.viewModel) {
        updateState(listOf("offer", "preNotify"))
        // The test expects the handler to drop the matching card and record a never-show-again
        // dismissal with the ids.
        PreNotifyDismissHandler(home)(PreNotifyData(PreNotifyDetails(listOf("1", "2"))), CardEventData("preNotify"))
        assertEquals(listOf("offer"), cards)
        assertEquals(PreNotificationDismissalType.NEVER_SHOW_AGAIN to listOf("1", "2"), preNotificationDismissal)
    }

    @Test
    fun captchaImage() = runBlocking {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR42mNoAAAAggCB2kUIOwAAAABJRU5ErkJggg=="
        // The test expects a height of 52 when 10 is requested, while the width stays at the
        // requested 200.
        assertEquals(200 to 52, AadhaarCaptchaDecoder.createBitmap(200, 10, png).run { width to height })
        val error = runCatching { AadhaarCaptchaDecoder.createBitmap(96, 52, "bm8gaW1hZ2U=") }.exceptionOrNull()
        assertEquals("Decoded Bitmap is null", (error as IllegalStateException).message)
    }

    @Test
    fun manualEntryResult() {
        val fragment = start(AadhaarManualEntryFragmentV2().apply { arguments = bundleOf("aadhaarHash" to "hash") })
        val binding = fragment.getBinding()
        // The input is disabled first so the next assertion shows that the result re-enables it.
        binding.enterCaptchaEtv.isEnabled = false
        val result = bundleOf("ERROR_MESSAGE" to "Wrong", "FROM_SCREEN" to "kyc")
        fragment.setFragmentResult("REQUEST_KEY_AADHAAR_MANUAL_ENTRY_FRAGMENT_V2", bundleOf("BUNDLE_KEY_AADHAAR_MANUAL_ENTRY_FRAGMENT_V2" to result))
        assertTrue(binding.enterCaptchaEtv.isEnabled)
        assertEquals(listOf("kyc", "hash", "Wrong", true), fragment.getViewModel().manualEntryResult)
        binding.ivRefreshCaptcha.visibility = View.GONE
        // With an empty bundle the test expects empty strings and false, with the hash still taken
        // from the arguments; the refresh icon was hidden just before.
        fragment.setFragmentResult("REQUEST_KEY_AADHAAR_MANUAL_ENTRY_FRAGMENT_V2", bundleOf())
        assertEquals(listOf("", "hash", "", false), fragment.getViewModel().manualEntryResult)
    }
}
