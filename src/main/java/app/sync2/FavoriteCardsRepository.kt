package app.sync2

import account.FavoriteCardsApi

/**
 * Holds the favourite cards API (account.FavoriteCardsRepository in DI) for
 * [FavoriteCardsLoader] and [PostNoResultRequest].
 */
class FavoriteCardsRepository(val favoriteCardsHelper: FavoriteCardsApi)
