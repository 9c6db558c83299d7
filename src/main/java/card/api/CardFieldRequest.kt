package card.api

/** Card field request source handed to CardApiService. */
interface CardFieldRequest
