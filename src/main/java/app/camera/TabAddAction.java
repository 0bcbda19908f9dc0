package app.camera;

import android.text.TextUtils;
import android.widget.LinearLayout;

import callbacks.Action;
import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tabs.Tab;
import tabs.TabLayout;
import tabs.TabView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of two actions chosen by kind. With kind 0 it appends the super-clear tab while that
 * state is on. Any other kind selects the tab that matches the current zone and value.
 */
public final class TabAddAction extends Lambda implements Action {

    public final int kind;
    public final TabLayout tabLayout;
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
                // requireNonNull throws if the state holds no value yet. A false value makes this
                // branch do nothing.
                Object superClearEnabled = CameraState.superClearEnabled.value;
                Intrinsics.requireNonNull(superClearEnabled);
                if ((Boolean) superClearEnabled) {
                    Object existing;
                    // This is a linear search for an entry already flagged superClear. existing
                    // stays null when none is found.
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
                        // The list entry is added together with the tab, so a list index also
                        // works as a tab index in the selection branch below.
                        list.add(new CameraConfigPair(2, "0", true));
                        Tab tab = tabLayout.newTab();
                        if (TextUtils.isEmpty(tab.contentDescription) && !TextUtils.isEmpty("超清")) {
                            tab.view.setContentDescription("超清");
                        }
                        tab.text = "超清";
                        TabView tabView = tab.view;
                        if (tabView != null) {
                            tabView.update();
                        }
                        list.size();
                        ArrayList tabList = tabLayout.tabs;
                        boolean isEmpty = tabList.isEmpty();
                        int size = tabList.size();
                        if (tab.parent != tabLayout) {
                            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                        }
                        // The tab goes at the end, so the old count becomes its position. For
                        // example, with three tabs it gets position 3.
                        tab.position = size;
                        tabList.add(size, tab);
                        int size2 = tabList.size();
                        int indicatorPosition = -1;
                        // Tabs after the insertion point are renumbered so that each position
                        // equals its list index.
                        for (int index = size + 1; index < size2; index++) {
                            if (((Tab) tabList.get(index)).position == tabLayout.indicatorPosition) {
                                indicatorPosition = index;
                            }
                            ((Tab) tabList.get(index)).position = index;
                        }
                        tabLayout.indicatorPosition = indicatorPosition;
                        TabView addedView = tab.view;
                        addedView.setSelected(false);
                        addedView.setActivated(false);
                        int position = tab.position;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                        float weight;
                        // Mode 1 with gravity 0 makes the tabs share the strip width equally
                        // (width 0, weight 1). Otherwise each tab wraps its content.
                        if (tabLayout.mode == 1 && tabLayout.tabGravity == 0) {
                            layoutParams.width = 0;
                            weight = 1.0f;
                        } else {
                            layoutParams.width = -2;
                            weight = 0.0f;
                        }
                        layoutParams.weight = weight;
                        tabLayout.tabStrip.addView(addedView, position, layoutParams);
                        // The first tab added to an empty layout becomes the selected tab.
                        if (isEmpty) {
                            TabLayout parent = tab.parent;
                            if (parent == null) {
                                throw new IllegalArgumentException("Tab not attached to a TabLayout");
                            }
                            parent.selectTab(tab);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                Object zone = CameraState.selectedZone.value;
                Intrinsics.requireNonNull(zone);
                int zoneNumber = ((Number) zone).intValue();
                Object value = CameraState.selectedValue.value;
                Intrinsics.requireNonNull(value);
                // CameraConfigPair equality decides the match, with the superClear flag passed as
                // false.
                int index = list.indexOf(new CameraConfigPair(zoneNumber, (String) value, false));
                if (index != -1) {
                    Tab selected;
                    // An index outside the tab range passes null to selectTab.
                    if (index >= 0 && index < tabLayout.getTabCount()) {
                        selected = (Tab) tabLayout.tabs.get(index);
                    } else {
                        selected = null;
                    }
                    tabLayout.selectTab(selected);
                }
                return Unit.INSTANCE;
        }
    }
}
