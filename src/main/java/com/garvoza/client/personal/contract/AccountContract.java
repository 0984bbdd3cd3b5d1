/*
 * Wires the account-detail list: the model returns one Page of AccountItem for a phone, page and
 * limit. The view is then told either loadFail or loadSucceed.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.personal.entry.AccountItem;
import java.util.List;
import rx.Observable;

/**
 * 账户明细
 */
public interface AccountContract {
    interface AModel extends BaseModel {
        Observable<Page<AccountItem>> getAccounts(String phone, int page, int limit);
    }

    interface AView extends BaseView {
        /**
         * The flag comes from the presenter implementation; the view only reacts to it.
         */
        void loadFail(boolean isFirst);

        void loadSucceed(List<AccountItem> list, boolean isLast, boolean isRefresh);
    }

    /**
     * Declares nothing of its own, so the screen's loading calls come from MorePresenter and
     * BasePresenter.
     */
    abstract class Presenter extends BasePresenter<AModel, AView> implements MorePresenter {
    }
}
