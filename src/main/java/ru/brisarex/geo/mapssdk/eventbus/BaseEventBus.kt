/*
 * Delivers values of type T to callbacks on the thread of the given Handler. Assigning newEvent
 * posts a notify task that carries the new value. subscribe and unsubscribe only stage changes in
 * concurrent sets, and a notify task applies them (removals first, then additions) just before it
 * walks the live set. Pending tasks are tracked so they can be cancelled once nobody is left to
 * receive them.
 */
package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseEventBus<T>(
    private val callbackHandler: Handler,
    initialEvent: T
) : EventBus<T> {

    /**
     * Live subscribers, changed only inside notify tasks on the handler thread; insertion order is
     * call order.
     */
    private val subscribers: MutableSet<(T) -> Unit> = LinkedHashSet()
    private val subscribersToRemove = Collections.newSetFromMap<(T) -> Unit>(ConcurrentHashMap())
    private val subscribersToAdd = Collections.newSetFromMap<(T) -> Unit>(ConcurrentHashMap())
    private val pendingRunnables = Collections.synchronizedList<Runnable>(mutableListOf())

    private val eventDelegate = ValueObserver(initialEvent)

    /**
     * Every assignment posts one notify task, even if the value is unchanged; the initial value is
     * never delivered.
     */
    var newEvent: T by eventDelegate

    /**
     * For the same callback, the later of subscribe and unsubscribe wins until the next notify
     * task applies it.
     */
    override fun subscribe(onEvent: (T) -> Unit) {
        subscribersToRemove.remove(onEvent)
        subscribersToAdd.add(onEvent)
    }

    override fun unsubscribe(onEvent: (T) -> Unit) {
        subscribersToAdd.remove(onEvent)
        subscribersToRemove.add(onEvent)
    }

    private fun flushAdded() {
        if (subscribersToAdd.isNotEmpty()) {
            subscribers.addAll(subscribersToAdd)
            subscribersToAdd.clear()
        }
    }

    private fun flushRemoved() {
        if (subscribersToRemove.isNotEmpty()) {
            subscribers.removeAll(subscribersToRemove)
            subscribersToRemove.clear()
            // Queued deliveries are cancelled only when no subscriber is live or staged for
            // addition.
            if (!hasSubscribers()) {
                synchronized(pendingRunnables) {
                    pendingRunnables.forEach { callbackHandler.removeCallbacks(it) }
                    pendingRunnables.clear()
                }
            }
        }
    }

    fun hasSubscribers(): Boolean {
        return subscribers.isNotEmpty() || subscribersToAdd.isNotEmpty()
    }

    private inner class ValueObserver(initialValue: T) : ObservableProperty<T>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            val notifyRunnable = NotifyRunnable(newValue)
            pendingRunnables.add(notifyRunnable)
            callbackHandler.post(notifyRunnable)
        }
    }

    private inner class NotifyRunnable(private val value: T) : Runnable {

        override fun run() {
            flushRemoved()
            flushAdded()
            for (subscriber in subscribers) {
                subscriber.invoke(value)
            }
            pendingRunnables.remove(this)
        }
    }
}
