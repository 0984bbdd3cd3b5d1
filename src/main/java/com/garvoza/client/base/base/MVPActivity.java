/*
 * Walks up the subclass's generic superclasses until it reaches the one that parameterizes
 * MVPActivity, then creates P and M with their no-argument constructors inside beforeInit. It
 * links the model and the activity into the presenter when the activity implements BaseView.
 * Because GeneralActivity calls beforeInit before initOnCreate, both fields are ready by then.
 */
package com.garvoza.client.base.base;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An activity with a presenter and a model, made from its type arguments once the views are bound.
 */
public abstract class MVPActivity<P extends BasePresenter, M extends BaseModel> extends GeneralActivity {

    protected P mPresenter;
    protected M mModel;

    @Override
    @SuppressWarnings("unchecked")
    void beforeInit() {
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        // Subclasses must give concrete type arguments somewhere up the chain; the loop moves past
        // intermediate classes until the raw type is MVPActivity itself.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != MVPActivity.class) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        try {
            // P and M need accessible no-argument constructors; any failure is rethrown as
            // IllegalStateException, which aborts onCreate.
            mPresenter = ((Class<P>) args[0]).newInstance();
            mModel = ((Class<M>) args[1]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create presenter/model of " + getClass().getName(), e);
        }
        // Without BaseView the presenter is never given the model or the view.
        if (this instanceof BaseView) {
            mPresenter.setMV(mModel, (BaseView) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
