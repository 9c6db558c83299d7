/*
 * Passes the migration list and the given updater to PushDefaults.runMigrations, along with
 * MigrationInitializer's runner.
 */
package app.callbacks

import shared.PushDefaults

class MigrationRunnerLambda<T>(private val migrations: List<*>) {
    suspend fun invoke(p0: DataStoreUpdater<T>) {
        PushDefaults.runMigrations(
            MigrationInitializer.runner,
            migrations,
            p0
        )
    }
}
