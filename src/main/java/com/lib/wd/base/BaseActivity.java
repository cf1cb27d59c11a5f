/*
 * Template for the app's activities: a subclass gives a layout id and three setup steps, and
 * onCreate runs them once, after the content view is set.
 */
package com.lib.wd.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Sets the layout of getLayoutId(), then runs initView(), initData() and initListener() in that
 * order.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initView(), so findViewById there finds the layout's views.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }
}
