/*
 * Settings screen. Each row's click handler does one of these: opens another screen, opens a web
 * page through the router, starts an update check, confirms logout, or calls the hotline. The
 * hotline number is read from preferences into tvPhone when the screen is created, and is read
 * back from that label when the row is tapped.
 */
package com.garvoza.client.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.EUpdateUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.update.UpdateHelper;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;

public class SetUpActivity extends GeneralActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    /**
     * Root layout view; the permission denial and rationale prompts are anchored to it.
     */
    @BindView(R2.id.activity_set_up)
    View rootView;

    /**
     * 退出登录
     */
    @OnClick(R2.id.btn_login_out)
    void loginOut() {
        // Only Yes logs out; the No handler is empty.
        new MsgDialog.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.p_ensure_exit)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        EMUtil.loginOut(SetUpActivity.this);
                    }
                })
                .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .create().show();
    }

    /**
     * 邀请好友
     */
    @OnClick(R2.id.invite)
    void inviteFriend() {
        startActivity(new Intent(this, InviteFriendActivity.class));
    }

    /**
     * 用车协议
     */
    @OnClick(R2.id.set_agreement)
    void toAgreement() {
        String url = EMUtil.getAgreementUrl();
        // The URL and title travel as string extras under these exact keys. The agreement title is
        // wrapped in 《》 brackets, but the price title below is not.
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", "《" + getString(R.string.service_agreement) + "》")
                .navigation();
    }

    /**
     * 服务价格
     */
    @OnClick(R2.id.set_price)
    void toPrice() {
        String url = EMUtil.getServicePriceUrl();
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", getString(R.string.service_price))
                .navigation();
    }

    /**
     * 多语言
     */
    @OnClick(R2.id.p_language)
    void toLanguage() {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    /**
     * 检查更新
     */
    @OnClick(R2.id.tv_update)
    void checkUpdate() {
        // Nothing else is called on the helper, so its constructor and callbacks carry out the
        // check. onNoVersion toasts that this is the newest version, and onNext does nothing here.
        new UpdateHelper(this, EUpdateUtil.checkUrl(), new UpdateHelper.OnNextListener() {
            @Override
            public void onNoVersion() {
                MToast.showToast(SetUpActivity.this, R.string.p_newest_version);
            }

            @Override
            public void onNext() {
            }
        });
    }

    /**
     * 关于我们
     */
    @OnClick(R2.id.about_us)
    void aboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    /**
     * 投诉建议
     */
    @OnClick(R2.id.suggestion)
    void toSuggestion() {
        startActivity(new Intent(this, SuggestionActivity.class));
    }

    /**
     * 隐私政策
     */
    @OnClick(R2.id.ps)
    void toPs() {
        startActivity(new Intent(this, PsActivity.class));
    }

    /**
     * 联系客服
     */
    @OnClick(R2.id.tv_hot_line)
    void callPhone() {
        // The number is read and captured now, so the callbacks dial what the label showed at tap
        // time.
        final String phone = tvPhone.getText().toString();
        // Request code 1 comes back as requestCode in each callback. rootView anchors the denial and
        // rationale prompts.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                // Runs only after CALL_PHONE is granted.
                SysUtil.callPhone(SetUpActivity.this, phone);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(SetUpActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(SetUpActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_settings));
        SharedPreferences preferences = App.getMyPreferences();
        // A missing preference gives null, which leaves the label empty.
        tvPhone.setText(preferences.getString("hot line phone", null));
    }
}
