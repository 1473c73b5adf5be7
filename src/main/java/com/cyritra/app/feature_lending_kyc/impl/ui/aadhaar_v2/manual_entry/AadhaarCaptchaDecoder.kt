/*
 * Decodes a Base64 captcha image into a Bitmap on the Default dispatcher, then rescales it to the
 * requested size, raising each smaller dimension to its minimum.
 */
package com.cyritra.app.feature_lending_kyc.impl.ui.aadhaar_v2.manual_entry

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object AadhaarCaptchaDecoder {

    /**
     * Function to generate a Bitmap for Captcha
     */
    internal suspend fun createBitmap(width: Int, height: Int, base64: String): Bitmap {
        return withContext(Dispatchers.Default) {
            val imageBytes = Base64.decode(base64, Base64.DEFAULT)
            // A null result means the bytes are not a decodable image, and the exception reaches
            // the suspending caller.
            val decodedBitmap = BitmapFactory.decodeByteArray(
                /* data = */ imageBytes,
                /* offset = */ 0,
                /* length = */ imageBytes.size
            ) ?: throw IllegalStateException("Decoded Bitmap is null")

            // Scaled size is never smaller than 96 x 52 px
            val actualWidth = if (width < 96) 96 else width
            val actualHeight = if (height < 52) 52 else height
            // Each dimension is clamped independently, so the aspect ratio can change; for
            // example, 60x80 becomes 96x80.
            Bitmap.createScaledBitmap(decodedBitmap, actualWidth, actualHeight, false)
        }
    }
}
