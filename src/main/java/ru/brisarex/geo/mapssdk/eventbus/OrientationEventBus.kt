/*
 * Feeds Vector3 values from an OrientationSource into the base bus, whose setter posts each one to
 * subscribers on the handler thread; the initial MagnetometerEvent.EMPTY is never posted. A local
 * subscribers set is updated at once rather than staged, so the source stays active only while at
 * least one callback is subscribed.
 */
package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import ru.brisarex.geo.data.MagnetometerEvent
import ru.brisarex.geo.data.OrientationSource
import ru.brisarex.geo.data.Vector3

internal class OrientationEventBus(
    callbackHandler: Handler,
) : BaseEventBus<Vector3>(callbackHandler, MagnetometerEvent.EMPTY) {

    private var orientationSource: OrientationSource? = null

    private val subscribers = LinkedHashSet<(Vector3) -> Unit>()

    fun setOrientationSource(source: OrientationSource) {
        if (subscribers.isNotEmpty()) {
            orientationSource?.deactivate()
        }
        orientationSource = source
        if (subscribers.isNotEmpty()) {
            orientationSource?.activate(this::onMagnetometerEvent)
        }
    }

    override fun subscribe(onEvent: (Vector3) -> Unit) {
        if (subscribers.isEmpty()) {
            orientationSource?.activate(this::onMagnetometerEvent)
        }
        super.subscribe(onEvent)
        subscribers.add(onEvent)
    }

    /**
     * The early return means deactivate runs only when the set goes from non-empty to empty.
     */
    override fun unsubscribe(onEvent: (Vector3) -> Unit) {
        if (subscribers.isEmpty()) {
            return
        }
        super.unsubscribe(onEvent)
        subscribers.remove(onEvent)
        if (subscribers.isEmpty()) {
            orientationSource?.deactivate()
        }
    }

    private fun onMagnetometerEvent(vector: Vector3) {
        this.newEvent = vector
    }
}
