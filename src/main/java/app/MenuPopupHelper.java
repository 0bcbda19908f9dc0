package app;

import U.D_2;
import U.V_2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * Presents a menu as a popup anchored to another view.
 */
public class MenuPopupHelper {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean forceShowIcon;
    public final int popupStyleAttr;
    public final int popupStyleRes;

    public View anchorView;

    public CalibrationState popup;
    public PopupWindow.OnDismissListener dismissListener;

    public boolean overlapAnchor;
    public int gravity = Gravity.START;
    public MenuCallback callback;

    public final ScreenDetector touchListener = new ScreenDetector(this);

    public MenuPopupHelper(int popupStyleRes, int popupStyleAttr, Context context, View view, MenuBuilder menuBuilder, boolean forceShowIcon) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.forceShowIcon = forceShowIcon;
        this.popupStyleRes = popupStyleRes;
        this.popupStyleAttr = popupStyleAttr;
    }

    /**
     * Builds the popup on first use and then returns the same instance until dismiss() clears it.
     * Anchor, gravity, callback or overlap changes made afterwards do not reach a popup that
     * already exists.
     */
    public final CalibrationState createPopup() {
        if (popup != null) {
            return popup;
        }
        Context context = this.context;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        DisplayHelper.getDisplaySize(defaultDisplay, point);
        CalibrationState popupState;
        // The popup type depends on the smaller side of the screen
        if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(2131165206)) {
            // Math.min makes the choice the same in portrait and landscape. Large enough screens
            // get StandardPopup; smaller ones get ResultDialogs, which is also handed the menu.
            popupState = new StandardPopup(context, anchorView, popupStyleRes, popupStyleAttr, forceShowIcon);
        } else {
            popupState = new ResultDialogs(popupStyleRes, popupStyleAttr, context, anchorView, menu, forceShowIcon);
        }
        popupState.addMenu(menu);
        popupState.setOnDismissListener(touchListener);
        popupState.setAnchorView(anchorView);
        popupState.setCallback(callback);
        popupState.setOverlapAnchor(overlapAnchor);
        popupState.setGravity(gravity);
        popup = popupState;
        return popup;
    }

    public final boolean isShowing() {
        return popup != null && popup.isPopupShowing();
    }

    /**
     * Only drops the cached popup so the next createPopup() builds a fresh one, then notifies
     * dismissListener if one is set.
     */
    public void dismiss() {
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * When useOffsets is false, x and y are ignored and no epicenter is set.
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean focusable) {
        CalibrationState popupState = createPopup();
        popupState.setFocusable(focusable);
        if (useOffsets) {
            WeakHashMap viewMap = V_2.a;
            int absoluteGravity = Gravity.getAbsoluteGravity(gravity, D_2.d(anchorView));
            // START resolves to RIGHT in right-to-left layouts. In that case x moves left by the
            // anchor width, e.g. x=300 with a 120px anchor gives 180.
            if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popupState.setHorizontalOffset(x);
            popupState.setVerticalOffset(y);
            // Epicenter is a 48dp square centred on the adjusted point: at density 2.0, halfSize
            // is 48 and the rect spans x-48..x+48.
            int halfSize = (int) ((context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            popupState.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popupState.show();
    }
}
