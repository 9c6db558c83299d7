package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import ru.brisarex.geo.data.MagnetometerEvent
import ru.brisarex.geo.data.OrientationSource
import ru.brisarex.geo.data.Vector3

internal class OrientationEventBus(
    callbackHandler: Handler,
) : BaseEventBus<Vector3>(callbackHandler, MagnetometerEvent.EMPTY) {

    private var orientationSource: OrientationSource? = null

    /**
     * The source is stored before activation. With no subscribers, activation waits until the
     * first subscribe.
     */
    fun setOrientationSource(source: OrientationSource) {
        orientationSource = source
        if (hasSubscribers()) {
            orientationSource?.activate(this::onMagnetometerEvent)
        }
    }

    override fun subscribe(onEvent: (Vector3) -> Unit) {
        // Checked before adding, so activation happens only for the first subscriber.
        if (!hasSubscribers()) {
            orientationSource?.activate(this::onMagnetometerEvent)
        }
        super.subscribe(onEvent)
    }

    override fun unsubscribe(onEvent: (Vector3) -> Unit) {
        // Ignored when nothing is subscribed, so deactivate is not repeated.
        if (!hasSubscribers()) {
            return
        }
        super.unsubscribe(onEvent)
        if (!hasSubscribers()) {
            orientationSource?.deactivate()
        }
    }

    private fun onMagnetometerEvent(vector: Vector3) {
        this.newEvent = vector
    }
}
