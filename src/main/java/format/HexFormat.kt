package format

import animation.CardWidgetUpdater

/** Upper-case hex of this number with an even count of digits. */
fun Int.toEvenLengthUpperHex(): String = CardWidgetUpdater.toEvenLengthUpperHex(this)
