package niska.sdk.internal

/** Saves a scanner's backup captures for a calibration page, on that page's I/O executor. */
class SnapListenerImpl(@JvmField val calibration: CameraCalibrationBase)
