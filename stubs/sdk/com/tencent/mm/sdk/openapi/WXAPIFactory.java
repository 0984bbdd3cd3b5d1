// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it. As on a device, WeChat
// answers a request by starting <package>.wxapi.WXPayEntryActivity (pay) or WXEntryActivity (share)
// with extras describing the answer; handleIntent rebuilds the BaseResp from them. The answer is
// errCode -2 (user cancelled, so unpaid) unless a test sets nextErrCode (e.g. 0) before the request;
// it is used once.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static int nextErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi."
                        + (req instanceof PayReq ? "WXPayEntryActivity" : "WXEntryActivity"));
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", req.getType());
                intent.putExtra("_wxapi_baseresp_errcode", nextErrCode);
                nextErrCode = -2;
                intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
                intent.putExtra("_wxapi_baseresp_openId", req.openId);
                if (req instanceof PayReq) {
                    intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                    intent.putExtra("_wxapi_payresp_extdata", ((PayReq) req).extData);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp;
                if (type == 5) {
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                    pay.extData = intent.getStringExtra("_wxapi_payresp_extdata");
                    resp = pay;
                } else if (type == 2) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
