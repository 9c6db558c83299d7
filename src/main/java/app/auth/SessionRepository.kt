package app.auth

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.session.LoginMigration

/** Logs the device in (POST app/login) and sets up the session. */
interface SessionRepository {
    suspend fun login(migrationToken: LoginMigration?): ApiResponse<*>
}
