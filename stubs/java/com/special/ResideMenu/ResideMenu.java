/*
 * Stand-in for com.special.ResideMenu.ResideMenu (the ResideMenu side-menu library, which is not
 * served here). A plain FrameLayout: attachToActivity moves the activity's content into it and puts
 * the menu views beside it; openMenu shows the menu of that side, closeMenu hides it. No swipe, no
 * scaling or 3D effect.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final View leftMenuView;
    private final View rightMenuView;
    private View openedMenu;

    public ResideMenu(Activity activity, int leftMenuLayout, int rightMenuLayout) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        leftMenuView = inflater.inflate(leftMenuLayout, this, false);
        rightMenuView = inflater.inflate(rightMenuLayout, this, false);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Takes the decor view's content child into this layout and adds both menus, hidden. The right
     * menu (the one the app fills and opens) goes first, so a look-up by id finds its entries.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int menuWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        addMenu(rightMenuView, menuWidth, Gravity.END);
        addMenu(leftMenuView, menuWidth, Gravity.START);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addMenu(View menu, int width, int gravity) {
        menu.setVisibility(View.GONE);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
    }

    /** Nothing to do: this stand-in opens only through openMenu, never by swipe. */
    public void setSwipeDirectionDisable(int direction) {
    }

    /** Nothing to do: this stand-in has no 3D effect. */
    public void setUse3D(boolean use3D) {
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public void openMenu(int direction) {
        closeMenu();
        openedMenu = direction == DIRECTION_LEFT ? leftMenuView : rightMenuView;
        openedMenu.setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        if (openedMenu != null) {
            openedMenu.setVisibility(View.GONE);
            openedMenu = null;
        }
    }

    public boolean isOpened() {
        return openedMenu != null;
    }

    /** While a menu is open, a touch on the content beside it closes the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (openedMenu != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            if (x < openedMenu.getLeft() || x > openedMenu.getRight()) {
                closeMenu();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
