/*
 * Invite-friends screen that shares a saved image, text, title and link through Sharer to QQ,
 * QZone, WeChat, WeChat Moments or SMS, and reports confirmed shares. All share content is read
 * from preferences on create. The share buttons only work once Glide has finished loading the
 * image, because that callback creates mSharer. Each share button except SMS records shareType
 * before sharing. A confirmed share, arriving through qqListener.onComplete or as an RxBus code-2
 * event for WeChat, goes to shareSucceed, which maps the type to a platform name and reports it
 * through InviteFriendModel. Report subscriptions are held in mRxManager, and onDestroy clears
 * them and undoes the RxBus registration.
 */
package com.garvoza.client.personal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.tauth.UiError;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.share.QQShareListener;
import com.garvoza.client.lib.share.Sharer;
import com.garvoza.client.lib.utils.BmpUtils;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.model.InviteFriendModel;

public class InviteFriendActivity extends GeneralActivity {

    /**
     * These four strings act as share types, and the two WeChat ones also serve as transaction
     * tags. shareSucceed switches on their exact values, including when the value comes back as an
     * RxBus action.
     */
    public static final String INVITE_WECHAT = "invite_from_wechat";
    public static final String INVITE_MOMENTS = "invite_from_moments";
    public static final String INVITE_QQ = "invite_from_qq";
    public static final String INVITE_QZONE = "invite_form_qzone";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.share_image)
    ImageView imvShare;

    @BindView(R2.id.share_content)
    TextView tvContent;

    private String shareImage;
    private String shareContent;
    private String shareTitle;
    private String shareURL;
    /**
     * Thumbnail of the loaded share image, used for the WeChat and Moments shares. It stays null
     * when the image load fails.
     */
    private Bitmap codeImg;
    /**
     * Last platform the user tapped. qqListener reads it to decide which platform to report.
     */
    private String shareType;
    private Sharer mSharer;

    private static final String TAG = "InviteFriendActivity";
    private InviteFriendModel mModel = new InviteFriendModel();

    private RxManager mRxManager;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_invite));
        SharedPreferences preferences = App.getMyPreferences();
        shareImage = preferences.getString("shareImage", "");
        shareContent = preferences.getString("shareContent", "");
        shareTitle = preferences.getString("shareTitle", "");
        shareURL = preferences.getString("shareURL", "");
        tvContent.setText(shareContent);

        // mSharer is created once the image load finishes, whether it succeeds or fails. Until then
        // every share button does nothing.
        loadingShow(true);
        // If onResourceReady receives a null bitmap, mSharer is not created, and the share buttons
        // stay inert just as they do before loading ends.
        Glide.with(this).load(shareImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                loadingDismiss();
                if (resource != null) {
                    imvShare.setImageBitmap(resource);
                    codeImg = BmpUtils.createBitmapThumbnail(resource);
                    mSharer = new Sharer(InviteFriendActivity.this);
                    mSharer.setQQShareListener(qqListener);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                loadingDismiss();
                mSharer = new Sharer(InviteFriendActivity.this);
                mSharer.setQQShareListener(qqListener);
            }
        });

        mRxManager = new RxManager();
        // Registration lets wechatShareSucceed receive code-2 events. onDestroy undoes it, so the
        // bus stops holding this activity.
        RxBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share;
    }

    @Subscribe(code = 2,threadMode = ThreadMode.MAIN)
    public void wechatShareSucceed(String action){
        if (TextUtils.isEmpty(action)) return;
        shareType = action;
        shareSucceed(shareType);
    }

    @OnClick({R2.id.tv_qq})
    void toQQ() {
        if (mSharer != null) {
            // QQ and QZone send the image as its URL, shareImage, while the WeChat shares below
            // send the codeImg bitmap.
            shareType = INVITE_QQ;
            Sharer.ShareReq req = new Sharer.ShareReq()
                    .setTitle(shareTitle)
                    .setDescription(shareContent)
                    .setShareUrl(shareURL)
                    .setImageUrl(shareImage);
            mSharer.share2QQ(this, req);
        }
    }

    @OnClick({R2.id.tv_qzone})
    void toQzone() {
        if (mSharer != null) {
            shareType = INVITE_QZONE;
            Sharer.ShareReq req = new Sharer.ShareReq()
                    .setTitle(shareTitle)
                    .setDescription(shareContent)
                    .setShareUrl(shareURL)
                    .setImageUrl(shareImage);
            mSharer.share2Qzone(this, req);
        }
    }

    @OnClick({R2.id.tv_wechat})
    void toWechat() {
        if (mSharer != null) {
            // The transaction tag matches the share-type constant, which lets the result be
            // matched to this request.
            shareType = INVITE_WECHAT;
            Sharer.ShareReq req = new Sharer.ShareReq()
                    .setTitle(shareTitle)
                    .setDescription(shareContent)
                    .setShareUrl(shareURL)
                    .setTransaction(INVITE_WECHAT)
                    .setImage(codeImg);
            mSharer.share2Wechat(req);
        }
    }

    @OnClick({R2.id.tv_moments})
    void toMoments() {
        if (mSharer != null) {
            shareType = INVITE_MOMENTS;
            Sharer.ShareReq req = new Sharer.ShareReq()
                    .setTitle(shareTitle)
                    .setDescription(shareContent)
                    .setShareUrl(shareURL)
                    .setTransaction(INVITE_MOMENTS)
                    .setImage(codeImg);
            mSharer.share2Moments(req);
        }
    }

    @OnClick({R2.id.tv_sms})
    void toSms() {
        if (mSharer != null) {
            // The SMS body is the content and the URL joined with no separator: "ab" + "cd" gives
            // "abcd". shareType is not set, so an SMS share is never reported.
            Sharer.ShareReq req = new Sharer.ShareReq()
                    .setDescription(shareContent + shareURL);
            mSharer.share2Sms(this, req);
        }
    }


    /**
     * One listener serves two paths: Sharer calls it directly, and onActivityResult forwards to
     * it. onComplete reports whichever of QQ or QZone was tapped last, through shareType.
     */
    private QQShareListener qqListener = new QQShareListener() {
        @Override
        public void onComplete(Object o) {
            MToast.showToast(InviteFriendActivity.this, "分享成功");
            shareSucceed(shareType);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e(TAG, "code:" + uiError.errorCode +
                    " , msg :" + uiError.errorMessage +
                    ", detail:" + uiError.errorDetail);
            MToast.showToast(InviteFriendActivity.this, "分享失败");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ share result comes back as an activity result, so passing it to Sharer is what
        // makes qqListener fire.
        Sharer.onActivityQQResult(requestCode, resultCode, data, qqListener);
    }

    @Override
    protected void onDestroy() {

        if (mRxManager != null) {
            mRxManager.clear();
        }
        RxBus.getDefault().unRegister(this);

        super.onDestroy();
    }

    /**
     * A type that is empty or not one of the four constants leaves platform null and nothing is
     * reported. Otherwise the model call is subscribed and tracked in mRxManager. Errors are only
     * logged, and success only logs a message, so the user sees no feedback from the report
     * itself.
     */
    private void shareSucceed(String shareType) {
        if (TextUtils.isEmpty(shareType)) return;
        String platform = null;
        switch (shareType) {
            case INVITE_WECHAT:
                platform = "Wechat";
                break;
            case INVITE_MOMENTS:
                platform = "WechatMoments";
                break;
            case INVITE_QQ:
                platform = "QQ";
                break;
            case INVITE_QZONE:
                platform = "QZone";
                break;
        }
        if (TextUtils.isEmpty(platform) || mRxManager == null || mModel == null) return;
        mRxManager.add(mModel.shareSucceed(platform)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(TAG, "join activity succeed");
                    }
                })
        );
    }
}
