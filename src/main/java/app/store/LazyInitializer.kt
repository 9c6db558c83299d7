package app.store

/**
 * Initializer of a lazy value: on first read it calls [producer] and hands on what it returns
 * (a view model store owner, a file...). [kind] is the id of the lambda that captured it.
 */
class LazyInitializer(private val producer: () -> Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = producer()
}
