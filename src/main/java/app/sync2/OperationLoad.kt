package app.sync2

import ru.cyvezo.transport.api.models.operation.OperationItem

/** Loads operation [id] from the server (OperationFetcher on the IO dispatcher); Kotlin form of [OperationsRunner.runOperation]. */
suspend fun OperationsRunner.loadOperation(id: Int): OperationItem = runOperation(id)
