/*
 * View that a preview is drawn into, resized and transformed by a matrix.
 */
package app.camera;

import android.graphics.Matrix;
import android.view.View;

import app.preview.PreviewSize;

public interface PreviewTarget {
    void applyTransform(Matrix matrix);

    View getPreviewView();

    void setPreviewSize(PreviewSize previewSize);
}
