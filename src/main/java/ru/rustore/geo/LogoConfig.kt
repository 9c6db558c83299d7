package ru.rustore.geo

/**
 * Представляет конфигурацию логотипа
 *
 * Логотип расположен в правом нижнем углу карты по умолчанию.
 *
 * @param [logoAlignment] выравнивание логотипа
 * @param [logoAdditionalPaddings] дополнительные отступы для логотипа
 */
data class LogoConfig(
    val logoAlignment: Alignment = Alignment.BottomRight,
    val logoAdditionalPaddings: AdditionalPaddings = AdditionalPaddings()
) {
    /**
     * Позиция логотипа
     */
    sealed interface Alignment {
        /**
         * Справа снизу
         */
        object BottomRight : Alignment

        /**
         * Слева снизу
         */
        object BottomLeft : Alignment

        /**
         * Справа сверху
         */
        object TopRight : Alignment

        /**
         * Слева сверху
         */
        object TopLeft : Alignment
    }

    /**
     * Дополнительные отступы для логотипа
     */
    data class AdditionalPaddings(

        /**
         * Вертикальные отступы
         */
        val verticalDp: Float = 0f,

        /**
         * Горизонтальные отступы
         */
        val horizontalDp: Float = 0f
    )
}
