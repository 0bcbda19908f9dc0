package app.camera;

/**
 * What the scan fragment holds as its adaptor: CameraCalibrationBase, which carries the camera page's state.
 */
public interface CameraAdaptor {
}
