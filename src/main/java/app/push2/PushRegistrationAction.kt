/*
 * One object serves several unrelated jobs by reusing its three captured values differently for
 * each kind. Each branch casts its arguments to the types that branch expects, so a mismatched
 * kind and argument pair fails with ClassCastException. Any kind other than 0, 1 or 2 takes the
 * PushProvider path.
 */
package app.push2

import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.push.PushProvider
import com.vk.push.core.test.TestPushProvider
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import push.PushSource
import testpush.TestPushSource

// Dispatches on kind: 0 sets a hint, 1 stores a context element, 2 and 3 register for pushes.
class PushRegistrationAction(val payload: Serializable, val context: Any?, val kind: Int) :
    Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?) {
        when (kind) {
            0 -> {
                val onPrev = a as Edge
                val onNext = b as Edge
                val fragment = context as BaseBottomSheetFragment?
                if (payload == CardsListContinuation.PREPEND) {
                    onPrev.fragment = fragment
                    fragment?.let { onPrev.notifier.attach(it) }
                } else {
                    onNext.fragment = fragment
                    fragment?.let { onNext.notifier.attach(it) }
                }
                return
            }
            1 -> {
                val complete = b as CoroutineContext.Element
                (payload as Array<CoroutineContext>)[(context as Ref.IntRef).element++] = complete
                return
            }
            2 -> {
                val it = a as TestPushProvider
                val callback = b as AsyncCallback
                // The payload string goes first, then the source's senderId.
                it.registerForPushes(payload as String, (context as TestPushSource).senderId, callback)
                return
            }
            else -> {
                val it = a as PushProvider
                val callback = b as AsyncCallback
                it.registerForPushes(payload as String, (context as PushSource).senderId, callback)
                return
            }
        }
    }
}
