package app.screens;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import app.ListPopup;
import app.PopupItem;
import app.SubmenuPopup;
import app.compat.ViewAttachCompat;
import app.widget.DropdownPopup;
import app.widget.PopupPositionCompat;
import app.widget.SpinnerView;
import app.widget.ViewTreeObserverCompat;

/**
 * Layout listener whose behaviour depends on type. 0 scrolls the form once, 1 and 2 keep popups on
 * their anchors, 3 opens a spinner popup once, and any other type repositions a dropdown.
 */
public final class ScreenDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int type;

    public ScreenDetector(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // Scrolls the form to the bottom once, then stops listening.
                ScanFragment scanFragment = (ScanFragment) obj;
                ((NestedScrollView) scanFragment.getBinding().scrollView).f(130);
                ((NestedScrollView) scanFragment.getBinding().scrollView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                ListPopup listPopup = (ListPopup) obj;
                if (listPopup.isShowing()) {
                    ArrayList arrayList = listPopup.items;
                    // Popups are refreshed only while the first one is not hidden.
                    if (arrayList.size() > 0 && !((PopupItem) arrayList.get(0)).popup.hidden) {
                        View view = listPopup.anchorView;
                        // A removed or hidden anchor dismisses the popups instead of leaving them
                        // floating.
                        if (view == null || !view.isShown()) {
                            listPopup.dismiss();
                            return;
                        }
                        Iterator it = arrayList.iterator();
                        // Every level is updated so nested popups keep following the anchor.
                        while (it.hasNext()) {
                            ((PopupItem) it.next()).popup.update();
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SubmenuPopup submenuPopup = (SubmenuPopup) obj;
                if (submenuPopup.isShowing() && !submenuPopup.popup.hidden) {
                    View view2 = submenuPopup.anchorView;
                    // The same anchor rule as the list popup: dismiss when the anchor is gone or
                    // hidden.
                    if (view2 == null || !view2.isShown()) {
                        submenuPopup.dismiss();
                        return;
                    }
                    submenuPopup.popup.update();
                    return;
                }
                return;
            case 3:
                SpinnerView spinnerView = (SpinnerView) obj;
                // The popup is shown only if not already showing, and the listener is then
                // removed, so this runs once.
                if (!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(PopupPositionCompat.getDirection(spinnerView), PopupPositionCompat.getAlignment(spinnerView));
                }
                ViewTreeObserver spinnerViewTreeObserver = spinnerView.getViewTreeObserver();
                if (spinnerViewTreeObserver != null) {
                    ViewTreeObserverCompat.removeListener(spinnerViewTreeObserver, this);
                    return;
                }
                return;
            default:
                DropdownPopup dropdownPopup = (DropdownPopup) obj;
                View view3 = dropdownPopup.anchorView;
                // Shown only while the anchor is attached and partly visible. getGlobalVisibleRect
                // also fills anchorRect, which reposition uses.
                if (ViewAttachCompat.isAttachedToWindow(view3) && view3.getGlobalVisibleRect(dropdownPopup.anchorRect)) {
                    dropdownPopup.reposition();
                    dropdownPopup.show();
                    return;
                } else {
                    dropdownPopup.dismiss();
                    return;
                }
        }
    }
}
