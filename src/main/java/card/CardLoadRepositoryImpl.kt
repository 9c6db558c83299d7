package card

import card.api.CardFieldRequest
import ru.cyvezo.transport.api.helpers.ApiService

/** Card field request source over the API service. */
class CardLoadRepositoryImpl(private val apiService: ApiService) : CardFieldRequest
