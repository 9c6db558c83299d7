package app.favorites.api

import com.google.gson.reflect.TypeToken
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem

/** Gson type of the decrypted favourite cards list. */
class FavoriteCardsTypeToken : TypeToken<MutableList<FavoriteCardItem>>()
