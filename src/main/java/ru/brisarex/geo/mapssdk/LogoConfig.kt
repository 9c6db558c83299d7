/*
 * Sets where the map logo sits. By default it goes in the bottom-right corner with no extra
 * vertical or horizontal padding in dp.
 */
package ru.brisarex.geo.mapssdk

data class LogoConfig(
    val logoAlignment: Alignment = Alignment.BottomRight,
    val logoAdditionalPaddings: AdditionalPaddings = AdditionalPaddings()
) {

    data class AdditionalPaddings(
        val verticalDp: Float = 0f,
        val horizontalDp: Float = 0f
    )

    /**
     * The interface is sealed, so a when over the four corner objects can be exhaustive without an
     * else branch.
     */
    sealed interface Alignment {
        object BottomRight : Alignment
        object BottomLeft : Alignment
        object TopRight : Alignment
        object TopLeft : Alignment
    }

}
