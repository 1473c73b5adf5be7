/*
 * Shows the receiver string as a short snackbar anchored to a view.
 */
package com.cyritra.app.core_ui.extension

import android.view.View
import com.google.android.material.snackbar.Snackbar

fun String.snackBar(view: View) = Snackbar.make(view, this, Snackbar.LENGTH_SHORT).show()
