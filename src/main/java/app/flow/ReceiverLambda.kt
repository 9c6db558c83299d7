package app.flow

import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Callable reference with a bound receiver; [receiverSimpleName] gives the
 * simple class name of that receiver.
 */
class ReceiverLambda(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    desc: String,
    flags: Int,
) : PropertyReference0Impl(receiver, owner, name, desc, flags)  {

    /**
     * Uses the bound receiver's runtime class, not the owner class.
     */
    fun receiverSimpleName(): String =
        receiver.javaClass.simpleName
}
