package app;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callback that {@link MenuPresenter}s use when opening or closing a menu.
 */
public interface MenuCallback {
    /**
     * Called when a menu is closing.
     * 当菜单关闭时调用。
     * @param menu The menu that's closing.
     * 要关闭的菜单。
     * @param allMenusAreClosing Whether all menus are closing.
     * 是否所有菜单都在关闭。
     */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    /**
     * Called when a submenu opens.
     * 当子菜单打开时调用。
     * @param subMenu The submenu that has been opened.
     * 已打开的子菜单。
     * @return {@code true} if the event was handled, {@code false} otherwise.
     * 事件被处理时为 true，否则为 false。
     */
    boolean onOpenSubMenu(MenuBuilder subMenu);
}
