package app.sync2

import account.ProfileApi

/**
 * Holds the profile API (account.ProfileFieldsRepository in DI) for the profile field loaders and
 * savers in this package.
 */
class ProfileRepository(val profileApi: ProfileApi) {
    /** The same [ProfileApi]; some callers read it under this name. */
    val api: ProfileApi
        get() = profileApi
}
