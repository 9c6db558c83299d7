package card.api

/** Card data request source handed to CardApiService. */
interface CardDataRequest
