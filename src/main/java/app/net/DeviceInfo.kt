package app.net

/** The device id that the session settles on (stored uuid or Android id), as the scan report names it. */
object DeviceInfo {
    @JvmField
    var serial: String? = null
}
