/*
 * Wires the notice list: unlike the other lists here, the model is keyed by a numeric memberId
 * rather than a phone. It returns one Page of Notice per page and limit.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.personal.entry.Notice;
import java.util.List;
import rx.Observable;

/**
 * 消息通知
 */
public interface NoticeContract {
    interface MsgModel extends BaseModel {
        Observable<Page<Notice>> getNotices(long memberId, int page, int limit);
    }

    interface MsgView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<Notice> list, boolean isLast, boolean isRefresh);
    }

    /**
     * Adds nothing beyond MorePresenter, so loading starts through that interface's methods.
     */
    abstract class Presenter extends BasePresenter<MsgModel, MsgView> implements MorePresenter {
    }
}
