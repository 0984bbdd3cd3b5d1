/*
 * Besides creating its view, this base fragment runs runtime-permission requests itself.
 * requestPermission answers at once when nothing is missing or a rationale is due. Otherwise it
 * stores the callback under its requestCode, and onRequestPermissionsResult later takes it out and
 * reports granted only when every result is granted. The presenter made in onCreateView is told
 * onDestroy when the fragment is destroyed.
 */
package com.garvoza.client.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates its layout, binds its views, makes its presenter, then calls initOnCreateView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; requestPermission relies on it, so that method must not run before the
     * fragment is attached.
     */
    protected Activity mActivity;
    protected BasePresenter mPresenter;
    protected View rootView;
    /**
     * Pending callbacks keyed by requestCode; a second request with the same code made before the
     * answer arrives replaces the first callback.
     */
    private final SparseArray<PermissionUtil.PermissionCallBack> permissionCallBacks = new SparseArray<>();

    protected abstract int getLayoutResId();

    protected abstract void initOnCreateView(ViewGroup container, View rootView, Bundle savedInstanceState);

    protected abstract BasePresenter initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        // Runs after binding and before initOnCreateView, so subclasses can use both the views and
        // the presenter there; a null presenter is allowed, and onDestroy checks for it.
        mPresenter = initPresenter();
        initOnCreateView(container, rootView, savedInstanceState);
        return rootView;
    }

    /** True when the fragment handled the back key. */
    public boolean onKeyBack() {
        return false;
    }

    public void requestPermission(PermissionUtil.PermissionCallBack callBack, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // Only permissions not yet granted are kept; asking for camera and storage with camera
            // already granted leaves just storage.
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            callBack.onGranted(requestCode);
            return;
        }
        String[] ps = denied.toArray(new String[0]);
        for (String p : ps) {
            // If any missing permission needs a rationale, the callback gets the whole missing
            // list and no system request is made; the caller must ask again after explaining.
            if (shouldShowRequestPermissionRationale(p)) {
                callBack.showRationale(ps, requestCode);
                return;
            }
        }
        permissionCallBacks.put(requestCode, callBack);
        requestPermissions(ps, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.PermissionCallBack callBack = permissionCallBacks.get(requestCode);
        // Results for codes this fragment did not store, or has already consumed, are ignored.
        if (callBack == null) return;
        permissionCallBacks.remove(requestCode);
        // An empty result array means the request was interrupted, and it is reported as denied.
        if (grantResults.length == 0) {
            callBack.onDenied(requestCode);
            return;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callBack.onDenied(requestCode);
                return;
            }
        }
        callBack.onGranted(requestCode);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while the fragment still exists.
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
