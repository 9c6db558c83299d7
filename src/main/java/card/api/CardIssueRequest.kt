/*
 * An internal interface with one suspend call. It takes a required request parameter and a
 * nullable payment item, and its result carries CardIssueResponseData.
 */
package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardIssueCardRequestParam
import ru.cyvezo.transport.api.models.card.CardIssuePaymentItem
import ru.cyvezo.transport.api.models.card.CardIssueResponseData

/** Issues a virtual card (POST card/issue). */
internal interface CardIssueRequest {
    suspend fun issueCard(param: CardIssueCardRequestParam, item: CardIssuePaymentItem?): ApiResponse<CardIssueResponseData>
}
