package app.camera

/** Debug switches; test uploads from calibration builds stay off unless a debug run turns them on. */
object DebugOptions {
    @JvmField
    var allowTestUpload = false
}
