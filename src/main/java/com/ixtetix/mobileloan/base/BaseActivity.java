package com.ixtetix.mobileloan.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixtetix.mobileloan.application.MineApplication;

import java.io.Serializable;

/**
 * Every screen's base: onCreate runs preInit, sets the layout, then initView, initListener and
 * initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineApplication.addActivit(this);
        preInit();
        setContentView(getLayout());
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        MineApplication.removeActivit(this);
        super.onDestroy();
    }

    public void preInit() {
    }

    protected abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    //打开页面通过class名字
    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void openActivity(Class<?> activity, String key, Object value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, (Serializable) value);
        startActivity(intent);
    }
}
