package app.sync2

import account.FeedbackApi

/**
 * Holds the feedback API (account.FeedbackRepository in DI) for [FeedbackSend] and
 * [FeedbackSubjectsFetch].
 */
class FeedbackWorker(val api: FeedbackApi)
