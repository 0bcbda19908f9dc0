package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Layout params of a LayoutLoader child: parentId names the view of the loaded layout that the child goes into. */
public class LayoutLoaderParams extends FrameLayout.LayoutParams {
    public int parentId;

    public LayoutLoaderParams(int width, int height) {
        super(width, height);
    }

    public LayoutLoaderParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public LayoutLoaderParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
