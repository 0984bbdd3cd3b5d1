/*
 * Drives a filter screen made of numbered filter groups. queryScreenGroup loads the groups.
 * queryRentScreen loads the options of one group, identified by its sequence number seq, and
 * caches them per seq. saveScreen records the option picked for a seq, and getScreen later turns
 * all picks into a Screen query. Both maps live as long as the presenter, and the saved pick is
 * passed back to the view each time a group's options are shown.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.rentcar.contract.ScreenContract;
import com.garvoza.client.rentcar.entry.RentProperty;
import com.garvoza.client.rentcar.entry.RentScreen;
import com.garvoza.client.rentcar.entry.Screen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ScreenPresenterImp extends ScreenContract.Presenter {

    private static final String TAG = "ScreenPresenterImp";

    /**
     * 储存筛选项的条件
     */
    private Map<Long, RentScreen> screenMap = new LinkedHashMap<>();
    /**
     * Option lists per seq, stored only on a successful response; a failed request leaves no
     * entry, so the next call for that seq goes to the network again.
     */
    private Map<Long, List<RentScreen>> listMap = new LinkedHashMap<>();

    @Override
    public void onStart() {

    }

    @Override
    public void queryScreenGroup() {
        mView.showLoading();
        mRxManager.add(mModel.queryAllProperty().subscribe(new Observer<List<RentProperty>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(List<RentProperty> rentProperties) {
                mView.dismissLoading();
                mView.setScreenGroup(rentProperties);
            }
        }));
    }

    @Override
    public void queryRentScreen(final long seq, long propertyId) {
        // On a cache hit, propertyId is ignored and the choice saved for seq is shown again.
        if (listMap.get(seq) != null) {
            mView.setRentScreen(seq, listMap.get(seq), screenMap.get(seq));
        } else {
            mRxManager.add(mModel.queryRentScreen(propertyId).subscribe(new Observer<List<RentScreen>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(List<RentScreen> rentScreens) {
                    listMap.put(seq, rentScreens);
                    // Passes the saved pick for this seq, or null if none, so the view can mark it
                    // as selected.
                    mView.setRentScreen(seq, rentScreens, screenMap.get(seq));
                }
            }));
        }
    }

    /**
     * 保存筛选的条件
     */
    public void saveScreen(long seq, RentScreen rentScreen) {
        screenMap.put(seq, rentScreen);
    }

    /**
     * Returns null when nothing was saved; otherwise copies each pick's id into the Screen field
     * for its seq (1 type, 2 displacement, 3 transmission, 4 brand) and drops other seq values.
     * For example, picks {2: id 7} give a Screen with only displacementId set to 7.
     */
    public Screen getScreen() {
        if (screenMap.isEmpty()) {
            return null;
        }

        Screen temp = new Screen();
        for (Map.Entry<Long, RentScreen> entry : screenMap.entrySet()) {
            long k = entry.getKey();
            long v = entry.getValue().id;
            LogUtil.e(TAG, "key= " + k + " and value= " + v);
            if (k == 1) {
                temp.typeId = v;
            } else if (k == 2) {
                temp.displacementId = v;
            } else if (k == 3) {
                temp.transmissionId = v;
            } else if (k == 4) {
                temp.brandId = v;
            }
        }
        LogUtil.e(TAG, "k");
        return temp;
    }
}
