package ru.brisarex.geo.mapssdk.async

interface AsyncExecutor {

    /**
     * Выполняет запрос и выкидывает callback в [Handler], отданный
     * в конструкторе экземпляра.
     */
    fun <T> execute(
        task: () -> T,
        onSuccess: (T) -> Unit,
        onError: (Exception) -> Unit
    )

    /**
     * Callbacks of tasks submitted before this call are no longer delivered.
     */
    fun cancel()
}
