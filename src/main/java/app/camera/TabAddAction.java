/*
 * Drives a TabLayout kept in step with a list of CameraConfigPair entries, relying on each entry's
 * index matching its tab's index. Kind 0 adds one super-clear entry and tab when
 * CameraConstants.falseValue holds true. Any other kind selects the tab whose entry equals the
 * pair built from CameraConstants.isoValue and zeroValue.
 */
package app.camera;

import android.text.TextUtils;
import android.widget.LinearLayout;

import callbacks.Action;
import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabAddAction extends Lambda implements Action {

    public final int kind;
    public final TabLayout tabLayout;
    /**
     * Must be the list the tabs were built from. Kind 0 appends to it.
     */
    public final List tabs;

    public TabAddAction(ArrayList arrayList, TabLayout tabLayout, int kind) {
        super(0);
        this.kind = kind;
        this.tabs = arrayList;
        this.tabLayout = tabLayout;
    }

    @Override
    public final Object invoke() {
        List list = this.tabs;
        TabLayout tabLayout = this.tabLayout;
        switch (this.kind) {
            case 0:
                Object superClearEnabled = CameraConstants.falseValue.value;
                Intrinsics.checkNotNull(superClearEnabled);
                if ((Boolean) superClearEnabled) {
                    Object existing;
                    // Linear search for an entry already flagged superClear. existing ends as that
                    // entry, or null when none is found.
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            existing = it.next();
                            if (((CameraConfigPair) existing).superClear) {
                                break;
                            }
                        } else {
                            existing = null;
                            break;
                        }
                    }
                    // The super-clear tab is added only once
                    if (existing == null) {
                        // The pair and the tab are appended together, so the list index and tab
                        // index stay aligned.
                        list.add(new CameraConfigPair(2, "0", true));
                        // The same label serves as the tab text and its content description.
                        tabLayout.addTab(tabLayout.newTab().setText("超清").setContentDescription("超清"));
                    }
                }
                return Unit.INSTANCE;
            default:
                Object zone = CameraConstants.isoValue.value;
                Intrinsics.checkNotNull(zone);
                int zoneNumber = ((Number) zone).intValue();
                Object value = CameraConstants.zeroValue.value;
                Intrinsics.checkNotNull(value);
                // indexOf relies on CameraConfigPair equality. The lookup pair always has
                // superClear set to false.
                int index = list.indexOf(new CameraConfigPair(zoneNumber, (String) value, false));
                // A pair missing from the list leaves the current selection as it is.
                if (index != -1) {
                    TabLayout.Tab selected;
                    // An index at or past the tab count passes null to selectTab instead of a tab.
                    if (index >= 0 && index < tabLayout.getTabCount()) {
                        selected = tabLayout.getTabAt(index);
                    } else {
                        selected = null;
                    }
                    tabLayout.selectTab(selected);
                }
                return Unit.INSTANCE;
        }
    }
}
