package niska.sdk.internal

/** The calibration page's callback holder; it keeps the page it belongs to. */
class CalibrationCallback(val owner: CameraCalibrationBase)
