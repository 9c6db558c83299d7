package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.virtualcard.CardProfile

/** Loads the card profile (tariff) list (GET card/profile/list). */
interface CardProfileListRequest {
    suspend fun fetchProfiles(): ApiResponse<List<CardProfile>>
}
