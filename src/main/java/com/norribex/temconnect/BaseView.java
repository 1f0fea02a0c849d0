package com.norribex.temconnect;

import android.support.v7.app.AppCompatActivity;

import com.norribex.temconnect.Presenter.BasePresenter;

/**
 * MVP 的视图层: 持有 Presenter, 由子类在 setPresenter 中创建
 */
public abstract class BaseView<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;

    protected abstract void setPresenter();
}
