/*
 * Ties the personal-center screen together: the model fetches a Member by phone as an Observable,
 * the view reports loading, member data and raw text, and the presenter loads member info and
 * integral.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

public interface PersonalCenterContract {

    interface PModel extends BaseModel {

        Observable<Member> memberInfo(String phone);//获取登录信息

    }

    interface PView extends BaseView{

        void showLoading();

        void dismissLoading();

        void showMember(Member member);

        void memberChanged();
        void DataInit(String msg);

    }

    abstract class Presenter extends BasePresenter<PModel, PView> {

        public abstract void loadMemberInfo();

        public abstract void loadIntegral();
    }
}
