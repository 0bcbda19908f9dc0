package app.camera

/** One camera offered in the calibration tabs: the API that opens it (1 legacy, 2 camera2), its id, and the super-clear mode. */
data class CameraConfigPair(@JvmField val api: Int, @JvmField val cameraId: String, @JvmField val superClear: Boolean)
