/*
 * Holds one float value, either a preset (Standard, Linear) or a caller's own (Custom).
 */
package ru.rustore.geo.data

sealed class CameraCurve(val curve: Float) {
    class Standard : CameraCurve(1.42f)
    class Linear : CameraCurve(1.0f)
    /**
     * Takes any float as it is, with no range check.
     */
    class Custom(curve: Float) : CameraCurve(curve)
}
