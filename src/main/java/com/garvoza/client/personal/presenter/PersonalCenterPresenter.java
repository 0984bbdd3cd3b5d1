/*
 * Loads the signed-in member's profile for the personal-center view and asks a points endpoint for
 * the member's points. loadMemberInfo decrypts the phone stored in app preferences and subscribes
 * to the model's member lookup. Each outcome ends in exactly one of showMember or memberChanged on
 * the view. The subscription is registered with mRxManager. loadIntegral posts the stored token
 * and hands the view to OkHttpTools, which receives the reply.
 */
package com.garvoza.client.personal.presenter;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.personal.config.OkHttpTools;
import com.garvoza.client.personal.contract.PersonalCenterContract;

import org.json.JSONObject;

import rx.Observer;

public class PersonalCenterPresenter extends PersonalCenterContract.Presenter {

    private static final String TAG = "PersonalCenterPresenter";

    @Override
    public void onStart() {

    }

    @Override
    public void loadMemberInfo() {
        final SharedPreferences sp = App.getMyPreferences();
        // A null decrypted phone is treated as no signed-in member: the view is told at once and
        // no loading indicator is shown.
        final String phone = AesUtil.aesDecrypt(sp.getString("phone", null), AesUtil.KEY);
        if (phone == null){
            mView.memberChanged();
            return;
        }
        mView.showLoading();
        mRxManager.add(mModel.memberInfo(phone).subscribe(new Observer<Member>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Member member = null;
                int code = ExceptionUtil.getCode(e);
                // An error with code -5 means the server has no such member, so the cached copy is
                // skipped and the view gets memberChanged. Any other error falls back to the JSON
                // cached under "member_key", which only reaches showMember if it parses to a
                // non-null Member.
                if (code == -5){
                    LogUtil.e(TAG, "have no member, code = -5");
                }else {
                    String json = sp.getString("member_key", null);
                    member = GsonUtil.parseJson(json, Member.class);
                }
                if (member == null) {
                    mView.memberChanged();
                }else {
                    mView.showMember(member);
                }
                mView.dismissLoading();
                // 显示 错误信息
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Member member) {
                // The stored company id defaults to 0 when absent. A fetched member whose
                // memberCompanyId differs counts as a member change. For example, stored 12 and
                // fetched 15 calls memberChanged and does not save the member.
                long companyId = sp.getLong("memberCompanyId", 0L);
                if (member == null || companyId != member.memberCompanyId) {
                    LogUtil.e(TAG, "member is null or memberCompanyId changed");
                    mView.memberChanged();
                } else {
                    mView.showMember(member);

                    // The member is saved only after the company check passes, so a mismatched
                    // member never replaces the stored one.
                    EMUtil.saveMember(phone, member);
                }
                mView.dismissLoading();
            }
        }));
    }

    @Override
    public void loadIntegral() {
        String token = App.getMyPreferences().getString("cema_token", null);
        // A failure while building the body is only printed; a failed post reaches the view as null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mType", 0);
            jsonObject.put("token", token);
            OkHttpTools.post(Config.cmHost + "point/upoint", jsonObject.toString(), mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
