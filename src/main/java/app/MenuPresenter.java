package app;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Manages the appearance and behavior of a {@link MenuBuilder}.
 */
public interface MenuPresenter {
    /**
     * Initializes this presenter for the given context and menu.
     * @param context    The context that this presenter should be in.
     * @param menuBuilder The menu that this presenter should be bound to.
     */
    void initForMenu(Context context, MenuBuilder menuBuilder);

    /**
     * Sets the callback to be used when the menu or submenus are opened or closed.
     * @param cb The callback to use.
     */
    void setCallback(MenuCallback cb);

    /**
     * @param subMenu The submenu to be opened.
     * @return true if the event was handled, false otherwise.
     */
    boolean onOpenSubMenu(SubMenuBuilder subMenu);

    /**
     * @param subMenuBuilder The content to be shown.
     * @return true if it was shown, false otherwise.
     */
    boolean onShowMenu(MenuItemImpl subMenuBuilder);

    /**
     * @param subMenuBuilder The content to be hidden.
     * @return true if it was hidden, false otherwise.
     */
    boolean onHideMenu(MenuItemImpl subMenuBuilder);
    /**
     * Whether the menu managed by this presenter is currently shown.
     */
    boolean isShowing();
    /**
     * Hides the menu managed by this presenter.
     */
    void dismiss();
    /**
     * Same contract as MenuCallback.onCloseMenu: menu is the one closing, and allMenusAreClosing
     * says whether every open menu closes too.
     */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
}
