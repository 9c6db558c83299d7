/*
 * Fixed feature switches: isHidden, isEnabled and isDebugEnabled each always return false.
 */
package ru.brisarex.geo.mapssdk

class MapFeatures {
    companion object {
        fun isHidden(): Boolean = false
        fun isEnabled(): Boolean = false
        fun isDebugEnabled(): Boolean = false
    }
}
