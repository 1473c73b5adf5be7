/*
 * Pre-notification payload with its ids, and the only dismissal type defined.
 */
package com.cyritra.app.feature_homepage.shared.domain.model

class PreNotifyData(val details: PreNotifyDetails)

class PreNotifyDetails(val preNotificationIds: List<String>)

enum class PreNotificationDismissalType { NEVER_SHOW_AGAIN }
