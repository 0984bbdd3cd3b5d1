/*
 * Wires the invoice history list: the model fetches one Page of InvoiceItem for a phone, page and
 * limit. The view gets either a failure or the items with isLast and isRefresh.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.personal.entry.InvoiceItem;
import java.util.List;
import rx.Observable;

/**
 * 开票记录
 */
public interface InvoiceRecordContract {
    interface IRModel extends BaseModel {
        Observable<Page<InvoiceItem>> getInvoiceRecord(String phone, int page, int limit);
    }

    interface IRView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<InvoiceItem> list, boolean isLast, boolean isRefresh);
    }

    /**
     * Adds nothing beyond MorePresenter, so loading starts through that interface's methods.
     */
    abstract class Presenter extends BasePresenter<IRModel, IRView> implements MorePresenter {
    }
}
