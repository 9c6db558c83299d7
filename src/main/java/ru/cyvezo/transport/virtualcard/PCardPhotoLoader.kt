/*
 * Yields null for any vid; both flag branches and an exception thrown by the flag check all end in
 * null.
 */
package ru.cyvezo.transport.virtualcard

import app.settings.FeatureFlags

private suspend fun loadPCardPhoto(vid: String): String? {
    return try {
        if (FeatureFlags.isCardPurchaseMode()) {
            null
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
