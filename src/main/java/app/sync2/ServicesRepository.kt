package app.sync2

import account.ServicesApi

/**
 * Holds the services API (account.ServicesRepository in DI) for [FetchServicesJob].
 */
class ServicesRepository(val servicesApi: ServicesApi)
