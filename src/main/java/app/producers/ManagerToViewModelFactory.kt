package app.producers

import androidx.lifecycle.ViewModelStoreOwner

// Stands for an R8 lambda group of fragment-ktx viewModels(ownerProducer): the initializer of
// lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }.
class ManagerToViewModelFactory(private val ownerProducer: () -> Any?, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
