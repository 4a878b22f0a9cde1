package com.rennotec.zyy.chengtou.login.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * 将底部导航的选中事件转交给 MainActivity
 */
final class MainActivityItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Always a MainActivity; dispatchItemSelected casts it without checking.
     */
    private final Object target;
    
    private final boolean dispatchItemSelected(MenuItem item) {
        // Passing any other object to the constructor causes a ClassCastException on the first
        // item selection.
        return ((MainActivity) this.target).navigationItemSelectedRef(item);
    }
    
    public MainActivityItemSelectedListener(Object obj) {
        super();
        this.target = obj;
    }
    
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return this.dispatchItemSelected(item);
    }
}
