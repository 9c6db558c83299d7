package app.settings

/** A promo campaign stored for an action until [expDate] (ms): its campaign and referrer go with the payment. */
data class CampaignInfo(val campaign: String?, val referrer: String?, val expDate: Long)
