/*
 * Turns off the shifting mode of a support-library BottomNavigationView, first on the menu view
 * and then on every item view.
 */
package com.rennotec.zyy.chengtou.tools;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    //   禁止底部 NavigationView 位移的工具类
    public static void disableShiftMode(BottomNavigationView navigationView) {
        // The first child is cast to BottomNavigationMenuView. A different child type would throw
        // ClassCastException, which neither catch below handles.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);//获取mMenuView变量
        try {
            // Reflection reaches the private mShiftingMode field. If the library has no such
            // field, NoSuchFieldException is caught and logged, and no item is changed.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);//设置成可见，默认为类不可见
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Each item gets its own shifting flag cleared, because the menu-level flag alone does
            // not reach item views that already exist.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
