package com.garvoza.client.lib.rxmvp;

/** MVP presenter base: setMV stores model and view, then runs onStart. */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    protected M mModel;
    protected V mView;
    protected RxManager mRxManager = new RxManager();

    public void setMV(M model, V view) {
        mModel = model;
        mView = view;
        onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
        mRxManager.clear();
    }
}
