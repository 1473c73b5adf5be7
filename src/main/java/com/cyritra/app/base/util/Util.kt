/*
 * Percent-encodes a string with Uri.encode and sets whether a view is enabled.
 */
package com.cyritra.app.base.util

import android.net.Uri
import android.view.View

fun String.encodeUrl(): String = Uri.encode(this)

fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
}
