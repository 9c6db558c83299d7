package card

import card.api.CardDataRequest
import ru.cyvezo.transport.api.helpers.ApiService

/** Card data request source over the API service. */
class CardDataRepositoryImpl(private val apiService: ApiService) : CardDataRequest
