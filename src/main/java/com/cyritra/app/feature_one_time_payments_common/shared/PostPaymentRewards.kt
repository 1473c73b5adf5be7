/*
 * Serializable rewards payload; when rewards is null, the sheet is not opened.
 */
package com.cyritra.app.feature_one_time_payments_common.shared

import kotlinx.serialization.Serializable

@Serializable
class PostPaymentRewards(val rewards: List<String>?)
