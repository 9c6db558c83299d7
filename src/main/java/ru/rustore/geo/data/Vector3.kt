/*
 * Three float axes with value equality, shared by the gravity and magnetometer readings, where
 * each subclass keeps its own all-zero EMPTY.
 */
package ru.rustore.geo.data

/**
 * A three-axis sensor reading.
 */
open class Vector3(val x: Float, val y: Float, val z: Float) {
    /**
     * Requiring the same runtime class keeps GravityEvent(1, 2, 3) unequal to a MagnetometerEvent
     * or Vector3 with the same axes, so Vector3.EMPTY does not equal GravityEvent.EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is Vector3 && other.javaClass == javaClass && other.x == x && other.y == y && other.z == z

    override fun hashCode(): Int = (x.hashCode() * 31 + y.hashCode()) * 31 + z.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(x=$x, y=$y, z=$z)"

    companion object {
        val EMPTY = Vector3(0f, 0f, 0f)
    }
}

/**
 * Gravity sensor reading.
 */
class GravityEvent(x: Float, y: Float, z: Float) : Vector3(x, y, z) {
    companion object {
        val EMPTY = GravityEvent(0f, 0f, 0f)
    }
}

/**
 * Magnetic field sensor reading.
 */
class MagnetometerEvent(x: Float, y: Float, z: Float) : Vector3(x, y, z) {
    companion object {
        val EMPTY = MagnetometerEvent(0f, 0f, 0f)
    }
}
