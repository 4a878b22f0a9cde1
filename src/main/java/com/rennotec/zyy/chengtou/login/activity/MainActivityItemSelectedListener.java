/*
 * Passes each bottom-navigation selection unchanged to MainActivity and returns the activity's
 * boolean answer as the listener's own.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * 将底部导航的选中事件转交给 MainActivity
 */
final class MainActivityItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The MainActivity that handles the selected item.
     */
    private final MainActivity target;
    
    /**
     * The view shows the item as selected only when MainActivity returns true.
     */
    private final boolean dispatchItemSelected(MenuItem item) {
        return this.target.onNavigationItemSelected(item);
    }
    
    public MainActivityItemSelectedListener(MainActivity target) {
        this.target = target;
    }
    
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return this.dispatchItemSelected(item);
    }
}
