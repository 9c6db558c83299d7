package app.ui

import androidx.lifecycle.ViewModelStoreOwner as l1

/** Casts the producer's result; every kind behaves the same. */
class StoreProviderLambda(private val provider: () -> Any?, private val kind: Int) : () -> l1 {
    fun getStore(): l1 {
        // A null or differently typed result from the producer makes this cast throw.
        return provider.invoke() as l1
    }

    override fun invoke(): l1 {
        return getStore()
    }
}
