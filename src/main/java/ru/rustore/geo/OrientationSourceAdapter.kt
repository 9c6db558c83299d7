/*
 * Adapts a RuStore orientation source to the common OrientationSource interface: each reported
 * event becomes a common Vector3 before reaching the caller's listener, and deactivate passes
 * straight through.
 */
package ru.rustore.geo

import ru.brisarex.geo.data.OrientationSource
import ru.brisarex.geo.data.Vector3
import ru.rustore.geo.data.OrientationSource as RuStoreOrientationSource
import ru.rustore.geo.internal.toCommonVector3

internal class OrientationSourceAdapter(
    private val externalSource: RuStoreOrientationSource
) : OrientationSource {

    override fun activate(listener: (Vector3) -> Unit) {
        externalSource.activate { event -> listener(event.toCommonVector3()) }
    }

    override fun deactivate() {
        externalSource.deactivate()
    }
}
