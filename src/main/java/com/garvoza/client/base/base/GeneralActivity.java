/*
 * Base activity that also keeps a Receiver registered while it is resumed, shows a single shared
 * loading dialog and runs runtime-permission requests. onCreate sets the layout, binds the views
 * and calls the package-private hook beforeInit, which MVPActivity uses to build its presenter and
 * model, before it calls the subclass's initOnCreate. The permission flow matches BaseFragment's:
 * callbacks wait under their requestCode until the system answers.
 */
package com.garvoza.client.base.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.receiver.Receiver;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base activity: sets the layout, binds its views, then calls initOnCreate.
 */
public abstract class GeneralActivity extends AppCompatActivity {

    /**
     * The window's android.R.id.content view, set right after setContentView.
     */
    protected View rootView;
    private LoadingDialog loadingDialog;
    /**
     * Built with this activity when the object is constructed; it is registered in onResume and
     * unregistered in onPause, so it only receives while the activity is in the foreground.
     */
    private final Receiver cancelReceiver = new Receiver(this);
    private final SparseArray<PermissionUtil.PermissionCallBack> permissionCallBacks = new SparseArray<>();

    protected abstract int getLayoutResId();

    protected abstract void initOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        rootView = findViewById(android.R.id.content);
        ButterKnife.bind(this);
        // Runs after binding, so the hook can use bound views, and before initOnCreate, so
        // whatever it builds exists there.
        beforeInit();
        initOnCreate(savedInstanceState);
    }

    /**
     * Package-private, so only classes in this package, such as MVPActivity, can override it.
     */
    void beforeInit() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelReceiver.registerReceiver();
    }

    @Override
    protected void onPause() {
        cancelReceiver.unregisterBroadcast();
        super.onPause();
    }

    protected void setToolbar(Toolbar toolbar, String titleName) {
        if (toolbar == null) {
            return;
        }
        // The built-in title is blanked so only the toolbar_tv text shows; without a toolbar_tv
        // view the toolbar shows no title at all.
        toolbar.setTitle("");
        TextView title = toolbar.findViewById(R.id.toolbar_tv);
        if (title != null) {
            title.setText(titleName);
        }
        setSupportActionBar(toolbar);
        // The navigation icon acts as back, so a subclass's onBackPressed, such as WebActivity's
        // step back through history, applies to it too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void loadingShow(boolean isCancelable) {
        // Skipped while the activity is finishing, so a late load callback after finish() shows
        // nothing.
        if (isFinishing()) return;
        // One dialog is made lazily and reused; a call while it is showing leaves it as it is,
        // cancelable flag included.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.show();
        }
    }

    public void loadingDismiss() {
        // Does nothing if no dialog was ever made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void requestPermission(PermissionUtil.PermissionCallBack callBack, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            callBack.onGranted(requestCode);
            return;
        }
        String[] ps = denied.toArray(new String[0]);
        for (String p : ps) {
            // Goes through ActivityCompat so the check and the request work directly on this
            // activity.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                callBack.showRationale(ps, requestCode);
                return;
            }
        }
        // The callback waits here until onRequestPermissionsResult takes it out under the same
        // requestCode.
        permissionCallBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(this, ps, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.PermissionCallBack callBack = permissionCallBacks.get(requestCode);
        if (callBack == null) return;
        permissionCallBacks.remove(requestCode);
        if (grantResults.length == 0) {
            callBack.onDenied(requestCode);
            return;
        }
        // Granted only if every result is granted; for example, the results {granted, denied} call
        // onDenied once.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callBack.onDenied(requestCode);
                return;
            }
        }
        callBack.onGranted(requestCode);
    }
}
