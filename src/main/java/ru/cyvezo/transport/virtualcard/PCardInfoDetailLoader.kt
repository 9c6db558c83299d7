/*
 * Yields null for any vid, returning early when card purchase mode is on.
 */
package ru.cyvezo.transport.virtualcard

import app.settings.FeatureFlags

private suspend fun loadPCardInfoDetail(vid: String): PCardInfoDetail? {
    if (FeatureFlags.isCardPurchaseMode()) {
        return null
    }
    return null
}
