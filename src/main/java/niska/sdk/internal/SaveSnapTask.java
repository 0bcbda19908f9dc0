package niska.sdk.internal;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Keeps a backup of a capture: the snap file copied into the backup folder, its name marked with the capture scale. */
public final class SaveSnapTask implements Runnable {
    public final CameraCalibrationBase calibration;
    public final String file;
    public final String folder;
    public final int scale;

    public SaveSnapTask(CameraCalibrationBase calibration, String file, String folder, int scale) {
        this.calibration = calibration;
        this.file = file;
        this.folder = folder;
        this.scale = scale;
    }

    @Override
    public void run() {
        File source = new File(file);
        File target = new File(folder, "x" + scale + "-" + source.getName());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.w("SaveSnapTask", e);
        }
    }
}
