/*
 * Reaches the session repository from the coordinator's login helper through two casts and submits
 * the migration.
 */
package app.sync2

import account.LoginRepository
import app.errors.ApiException
import app.auth.SessionRepositoryImpl
import ru.cyvezo.transport.api.models.session.LoginMigration

/**
 * Submits a login migration and fails on a non-zero response status.
 */
class SubmitLoginMigrationCall(
    private val repository: AuthCoordinator,
    private val migration: LoginMigration,
) {
    suspend fun invoke() {
        // Each cast throws ClassCastException if the object is a different implementation.
        val source = repository.loginHelper as LoginRepository
        val request = source.loginRequest as SessionRepositoryImpl
        val response = request.login(migration)
        if (response.status != 0) throw ApiException(response.status)
    }
}
