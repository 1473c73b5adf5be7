/*
 * Wraps an arbitrary payload that travels with a card event.
 */
package com.cyritra.app.core_base.domain.model.card_library

data class CardEventData(val data: Any)
