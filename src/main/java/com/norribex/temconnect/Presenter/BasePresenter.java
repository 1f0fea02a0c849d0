/*
 * Links a view and its model. The constructor stores the view, then calls setBaseModel so the
 * subclass can create the model.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.BaseView;
import com.norribex.temconnect.Model.BaseModel;

/**
 * MVP 的表现层: 持有视图和模型, 子类在 setBaseModel 中创建模型
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V baseView;
    protected M baseModel;

    public BasePresenter(V view) {
        this.baseView = view;
        // This runs inside the base constructor, before subclass field initialisers, so
        // setBaseModel should only assign baseModel.
        setBaseModel();
    }

    abstract void setBaseModel();

    /**
     * 模型开始监听网络请求结果 (视图 onResume 时调用)
     */
    public void setConnectListener() {
        // Registers the view itself as the model's connection listener.
        baseModel.setConnectListener(baseView);
    }
}
