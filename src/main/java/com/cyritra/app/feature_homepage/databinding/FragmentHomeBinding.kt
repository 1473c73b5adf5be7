/*
 * Binds the home layout by casting its root to FrameLayout, so any other root type throws
 * ClassCastException.
 */
package com.cyritra.app.feature_homepage.databinding

import android.view.View
import android.widget.FrameLayout

class FragmentHomeBinding(val root: FrameLayout) {

    companion object {
        fun bind(rootView: View) = FragmentHomeBinding(rootView as FrameLayout)
    }
}
