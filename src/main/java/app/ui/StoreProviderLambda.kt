package app.ui

import androidx.lifecycle.ViewModelStoreOwner

/** Casts the producer's result; every kind behaves the same. */
class StoreProviderLambda(private val provider: () -> Any?, private val kind: Int) : () -> ViewModelStoreOwner {
    fun getStore(): ViewModelStoreOwner {
        // A null or differently typed result from the producer makes this cast throw.
        return provider.invoke() as ViewModelStoreOwner
    }

    override fun invoke(): ViewModelStoreOwner {
        return getStore()
    }
}
