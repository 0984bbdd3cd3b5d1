/*
 * Sends one ShareReq to QQ, Qzone, WeChat chat, WeChat Moments or SMS. The constructor sets up the
 * WeChat and QQ API objects with app ids from string resources. QQ and Qzone start from a common
 * bundle of title, summary and target link. WeChat sends a webpage message whose thumbnail is the
 * JPEG-compressed bitmap. Outcomes come back outside this object, through the static helpers an
 * activity calls from its own callbacks.
 */
package com.garvoza.client.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.garvoza.client.lib.R;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shares a link to QQ, Qzone, WeChat, Moments or SMS. QQ answers through the activity's
 * onActivityResult ({@link #onActivityQQResult}); WeChat answers in WXEntryActivity
 * ({@link #initWxResult}).
 */
public class Sharer {

    private final IWXAPI mWxApi;
    private final Tencent mTencent;
    /**
     * Null until setQQShareListener is called. It is passed as it stands to each QQ or Qzone
     * share, so set it before sharing to hear the outcome.
     */
    private QQShareListener mQQListener;

    public Sharer(Activity activity) {
        String wxAppId = activity.getString(R.string.lib_wx_app_id);
        mWxApi = WXAPIFactory.createWXAPI(activity, wxAppId);
        // The WeChat API is registered with the app id once here, before any share request goes
        // through it.
        mWxApi.registerApp(wxAppId);
        // Tencent gets the application context, so the instance does not hold on to the activity.
        mTencent = Tencent.createInstance(activity.getString(R.string.lib_qq_app_id), activity.getApplicationContext());
    }

    public void setQQShareListener(QQShareListener listener) {
        mQQListener = listener;
    }

    /**
     * Builds the fields QQ and Qzone have in common. Each caller adds the image key itself,
     * because QQ takes one URL string and Qzone takes a list.
     */
    private static Bundle qqParams(ShareReq req) {
        Bundle b = new Bundle();
        b.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        b.putString(QQShare.SHARE_TO_QQ_TITLE, req.title);
        b.putString(QQShare.SHARE_TO_QQ_SUMMARY, req.description);
        b.putString(QQShare.SHARE_TO_QQ_TARGET_URL, req.shareUrl);
        return b;
    }

    public void share2QQ(Activity activity, ShareReq req) {
        Bundle b = qqParams(req);
        b.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, req.imageUrl);
        mTencent.shareToQQ(activity, b, mQQListener);
    }

    public void share2Qzone(Activity activity, ShareReq req) {
        Bundle b = qqParams(req);
        ArrayList<String> images = new ArrayList<>();
        // A null image URL gives an empty list rather than a list holding null.
        if (req.imageUrl != null) images.add(req.imageUrl);
        b.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, images);
        mTencent.shareToQzone(activity, b, mQQListener);
    }

    public void share2Sms(Activity activity, ShareReq req) {
        // The smsto: URI names no recipient, so the user chooses one. Only the description becomes
        // the body; the title and link are not sent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", req.description);
        activity.startActivity(intent);
    }

    public void share2Wechat(ShareReq req) {
        share2Wx(req, SendMessageToWX.Req.WXSceneSession);
    }

    public void share2Moments(ShareReq req) {
        share2Wx(req, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share2Wx(ShareReq shareReq, int scene) {
        // The share URL becomes the page the message opens; title and description fill the card.
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(shareReq.shareUrl));
        msg.title = shareReq.title;
        msg.description = shareReq.description;
        if (shareReq.image != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is compressed at its full size to JPEG quality 85, so a large image gives
            // large thumbData; pass something small, such as BmpUtils.createBitmapThumbnail's
            // result of at most 120 px.
            shareReq.image.compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat returns the transaction in its response, so onResp can match the answer to this
        // share; it may be null.
        req.transaction = shareReq.transaction;
        req.message = msg;
        req.scene = scene;
        mWxApi.sendReq(req);
    }

    /** Hands the WeChat answer carried by intent to listener. */
    public static void initWxResult(Activity activity, Intent intent, final WxShareListener listener) {
        // Builds a fresh API object from the same resource app id. Only responses reach the
        // listener; incoming requests are ignored.
        WXAPIFactory.createWXAPI(activity, activity.getString(R.string.lib_wx_app_id))
                .handleIntent(intent, new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq req) {
                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        listener.onResp(resp);
                    }
                });
    }

    public static void onActivityQQResult(int requestCode, int resultCode, Intent data, QQShareListener listener) {
        // Call this from the activity's onActivityResult so that the Tencent SDK can route QQ and
        // Qzone outcomes to the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Fluent request used by every channel, though each reads only some fields: QQ and Qzone use
     * imageUrl, WeChat uses image and transaction, and SMS uses the description alone.
     */
    public static class ShareReq {
        String title;
        String description;
        String shareUrl;
        String imageUrl;
        String transaction;
        Bitmap image;

        public ShareReq setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareReq setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareReq setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareReq setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareReq setTransaction(String transaction) {
            this.transaction = transaction;
            return this;
        }

        public ShareReq setImage(Bitmap image) {
            this.image = image;
            return this;
        }
    }
}
