package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.virtualcard.CardProfile

/** Loads one card profile (GET card/profile/{id}). */
interface CardProfileRequest {
    suspend fun fetchProfile(profileId: Int): ApiResponse<CardProfile>
}
