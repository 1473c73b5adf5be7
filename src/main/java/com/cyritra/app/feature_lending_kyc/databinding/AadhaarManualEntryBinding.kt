/*
 * Binds the manual-entry layout by casting its root to LinearLayout and looking up the captcha
 * input and the refresh icon once, at bind time.
 */
package com.cyritra.app.feature_lending_kyc.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyritra.app.R

class AadhaarManualEntryBinding(val root: LinearLayout) {

    /**
     * The !! throws if this id is absent from the layout.
     */
    val enterCaptchaEtv: EditText = root.findViewById(R.id.enter_captcha_etv)!!
    val ivRefreshCaptcha: ImageView = root.findViewById(R.id.iv_refresh_captcha)!!

    companion object {
        fun bind(rootView: View) = AadhaarManualEntryBinding(rootView as LinearLayout)
    }
}
