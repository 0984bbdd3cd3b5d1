/*
 * Loads the bundled city_all string array and turns each city into a GroupInfo whose title is the
 * first letter of its upper-case pinyin. The list is then sorted by that title so the picker can
 * show cities in alphabetical groups. Observable.create defers the work, so each subscription
 * reads the resources and builds the list again. RxSchedulers.io_main is applied, where the other
 * models here set their schedulers directly.
 */
package com.garvoza.client.rentcar.model;

import android.content.Context;

import com.garvoza.client.base.R;
import com.garvoza.client.base.view.decoration.GroupInfo;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.utils.PinYinUtil;
import com.garvoza.client.rentcar.contract.AddressContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

/**
 * @description: 地址选择，网点选择数据相关
 */

public class AddressModel implements AddressContract.CSCModel {

    @Override
    public Observable<List<GroupInfo>> getCityData(final Context context) {
        Observable<List<GroupInfo>> observable = Observable.create(new Observable.OnSubscribe<List<GroupInfo>>() {
            @Override
            public void call(Subscriber<? super List<GroupInfo>> subscriber) {
                String[] cities = context.getResources().getStringArray(R.array.city_all);
                List<GroupInfo> list = new ArrayList<>();

                for (String city : cities) {
                    GroupInfo info = new GroupInfo();
                    info.content = city;
                    info.pinYin = PinYinUtil.getPinYinUpperCase(city);
                    // The title is what the list is grouped and sorted by, while pinYin keeps the
                    // full spelling.
                    info.setTitle(PinYinUtil.getFirst(info.pinYin));
                    list.add(info);
                }
                //通过Title排序
                Collections.sort(list, new MemberSortUtil());
                subscriber.onNext(list);
            }
        });
        return observable.compose(RxSchedulers.<List<GroupInfo>>io_main());
    }

    /**
     * 城市进行排序
     */
    private class MemberSortUtil implements Comparator<GroupInfo> {
        @Override
        public int compare(GroupInfo o1, GroupInfo o2) {
            // A Chinese-locale Collator compares the titles by collation rules rather than by raw
            // char codes.
            Collator instance = Collator.getInstance(Locale.CHINA);
            return instance.compare(o1.getTitle(), o2.getTitle());
        }
    }
}
