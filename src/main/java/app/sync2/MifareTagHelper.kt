package app.sync2

/** Holds NFC (Mifare) tag state for the card reader. */
class MifareTagHelper
