package app.callbacks

/** Told when the data it shows or the menu built from it has changed. */
interface CallbackListener {
    fun onDataChanged()

    fun onMenuChanged()
}
