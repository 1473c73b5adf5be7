/*
 * Callback that removes the tapped card through the fragment's view model, then records a
 * never-show-again dismissal for the ids in the pre-notification details.
 */
package com.cyritra.app.feature_homepage.impl.ui.homepage

import com.cyritra.app.core_base.domain.model.card_library.CardEventData
import com.cyritra.app.feature_homepage.shared.domain.model.PreNotificationDismissalType
import com.cyritra.app.feature_homepage.shared.domain.model.PreNotifyData

/**
 * Handles dismissing of the pre-notification card in the home screen
 */
class PreNotifyDismissHandler (
    private val fragment: HomeFragment
) : (PreNotifyData, CardEventData) -> Unit {

    override fun invoke(
        preNotifyData: PreNotifyData,
        eventData: CardEventData
    ) {
        // The view model is read from the fragment on each call, not when the handler is built.
        with(fragment.viewModel) {
            removeCard(eventData.data)
            // Dismissal takes its ids from the pre-notification data, not from the card event.
            dismissPreNotification(
                dismissalType = PreNotificationDismissalType.NEVER_SHOW_AGAIN,
                preNotificationIds = preNotifyData.details.preNotificationIds
            )
        }
    }
}
