/*
 * A bottom-sheet picker with two linked wheels, city and address, filled from a list of CityLine
 * routes. init picks the mode. Start mode lists every city and address found at either end of any
 * line. End mode keeps only lines touching the chosen start point and lists their opposite ends.
 * Turning the city wheel refills mAddress in place and resets the address wheel to the first item.
 * Confirm sends the selected pair to OnChoiceCityListener, and any button closes the sheet. init
 * must run before show, because the wheels get their adapters only there.
 */
package com.garvoza.client.zhuanxian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.wheelView.adapters.AbstractWheelTextAdapter;
import com.garvoza.client.lib.widget.wheelView.config.PickerConfig;
import com.garvoza.client.lib.widget.wheelView.wheel.OnWheelChangedListener;
import com.garvoza.client.lib.widget.wheelView.wheel.WheelView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 线路选择器
 */
public class LinePickerDialog implements View.OnClickListener, OnWheelChangedListener {

    private static final String TAG = "LinePickerDialog";
    private Context mContext;
    private WheelView viewCity;
    private WheelView viewAddr;
    private BottomSheetDialog bottomDialog;
    private View contentView;
    private OnChoiceCityListener listener;
    private WheelTextAdapter addrAdapter;
    /**
     * Set by init and read again by onChanged to pick which address list to rebuild.
     */
    private boolean isEnd;       //false起点,true 终点
    /**
     * Stored only in end mode, where initEndSubs needs the chosen start point to tell which end of
     * each line is the far end.
     */
    private String startCity;
    private String startSub;

    /**
     * lines copies the routes given to the constructor. tempList holds the end-mode subset.
     * mCities and mAddress are the lists the wheel adapters wrap directly, so they are cleared and
     * refilled rather than replaced.
     */
    private List<CityLine> lines = new ArrayList<>();
    private List<CityLine> tempList = new ArrayList<>();
    private List<String> mCities = new ArrayList<>();
    private List<String> mAddress = new ArrayList<>();

    public interface OnChoiceCityListener {
        void OnChoiceCity(String city, String address);
    }

    public LinePickerDialog(Context context, List<CityLine> list) {
        mContext = context;
        // A null or empty list leaves lines empty.
        if (list != null && !list.isEmpty()) {
            this.lines.addAll(list);
        }
        createView(context);
    }

    @SuppressLint("InflateParams")
    private void createView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.zx_dialog_line_picker, null);
        View cancel = contentView.findViewById(R.id.btn_cancel);
        View yes = contentView.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(this);
        yes.setOnClickListener(this);

        viewCity = (WheelView) contentView.findViewById(R.id.city);
        viewAddr = (WheelView) contentView.findViewById(R.id.address);
        // Only the city wheel is listened to; moving the address wheel changes nothing else.
        viewCity.addChangingListener(this);


        bottomDialog = new BottomSheetDialog(context);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    private void dismiss() {
        if (bottomDialog != null) bottomDialog.dismiss();
    }

    public void show() {
        if (contentView != null && bottomDialog != null) {
            // After setContentView the content view's parent is the sheet container. The sheet
            // opens collapsed and cannot be swiped away, but a tap outside still closes it.
            final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            behavior.setHideable(false);
            bottomDialog.show();
        }
    }

    public LinePickerDialog init(String startCity, String startSub, boolean isEnd) {
        this.isEnd = isEnd;
        int cityIndex = 0;
        int addrIndex = 0;
        if (isEnd) {
            this.startCity = startCity;
            this.startSub = startSub;
            tempList.clear();
            for (CityLine line : lines) {
                // && binds tighter than ||, so a line qualifies when its start matches or its end
                // matches. That way routes are usable in either direction.
                if (line.startCity.equals(startCity) && line.startAddress.equals(startSub)
                        || (line.endCity.equals(startCity) && line.endAddress.equals(startSub)))
                    tempList.add(line);
            }
            initEndCities(startCity, startSub);
            // The address wheel starts with the addresses for the first listed city, matching the
            // city wheel's index 0.
            initEndSubs(mCities.get(0));
        } else {
            initCities();
            // Start mode preselects the passed city and then the passed address within that city.
            cityIndex = mCities.indexOf(startCity);
            initSubs(mCities.get(cityIndex));
            addrIndex = mAddress.indexOf(startSub);
        }
        setViewCity(mContext, mCities, cityIndex);
        setViewAddr(mContext, mAddress, addrIndex);

        return this;
    }

    private void setViewCity(Context context, List<String> cities, int index) {
        PickerConfig config = new PickerConfig();
        config.mWheelTVSize = 16;
        WheelTextAdapter adapter = new WheelTextAdapter(context, cities);
        adapter.setConfig(config);
        viewCity.setViewAdapter(adapter);
        viewCity.setCyclic(false);
        viewCity.setCurrentItem(index);
    }

    private void setViewAddr(Context context, List<String> addrs, int index) {
        PickerConfig config = new PickerConfig();
        config.mWheelTVSize = 16;
        addrAdapter = new WheelTextAdapter(context, addrs);
        addrAdapter.setConfig(config);
        viewAddr.setViewAdapter(addrAdapter);
        viewAddr.setCyclic(false);
        viewAddr.setCurrentItem(index);
    }

    private void initCities() {
        mCities.clear();
        for (CityLine line : lines) {
            // Cities keep first-seen order. Example: lines A(x)→B(y) and B(z)→C(w) give [A, B, C].
            if (!mCities.contains(line.startCity)) mCities.add(line.startCity);
            if (!mCities.contains(line.endCity)) mCities.add(line.endCity);
        }
    }

    private void initSubs(String city) {
        mAddress.clear();
        for (CityLine line : lines) {
            // An address is taken from whichever end lies in the given city. With the example
            // above and city B, the list is [y, z].
            if (!mAddress.contains(line.startAddress) && line.startCity.equals(city))
                mAddress.add(line.startAddress);
            if (!mAddress.contains(line.endAddress) && line.endCity.equals(city))
                mAddress.add(line.endAddress);
        }
    }

    private void initEndSubs(String city) {
        mAddress.clear();
        for (CityLine line : tempList) {
            // For each kept line, the end that does not equal the stored start point supplies the
            // address. Example: start A/x with lines A(x)→B(y) and C(w)→A(x) gives city C the
            // address w.
            if (line.startCity.equals(startCity) && line.startAddress.equals(startSub)) {
                if (!mAddress.contains(line.endAddress) && line.endCity.equals(city))
                    mAddress.add(line.endAddress);
            } else {
                if (!mAddress.contains(line.startAddress) && line.startCity.equals(city))
                    mAddress.add(line.startAddress);
            }
        }
    }

    private void initEndCities(String city, String sub) {
        mCities.clear();
        for (CityLine line : tempList) {
            // Same far-end rule for cities: the same two lines give [B, C].
            if (line.startCity.equals(city) && line.startAddress.equals(sub)) {
                if (!mCities.contains(line.endCity)) mCities.add(line.endCity);
            } else {
                if (!mCities.contains(line.startCity)) mCities.add(line.startCity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            int addrIndex = viewAddr.getCurrentItem();
            int cityIndex = viewCity.getCurrentItem();
            // The index bounds check means an empty wheel or an out-of-range position produces no
            // callback.
            if (addrIndex >= 0 && addrIndex < mAddress.size() && cityIndex >= 0 && cityIndex < mCities.size()) {
                String addr = mAddress.get(addrIndex);
                String city = mCities.get(cityIndex);
                LogUtil.d(TAG, city + "---" + addr);
                // The listener is called only when one is set and both values are non-empty. The
                // sheet closes after either button.
                if (listener != null && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(city))
                    listener.OnChoiceCity(city, addr);
            }
        }
        dismiss();
    }

    public LinePickerDialog setOnCheckListener(OnChoiceCityListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Rebuilds the address list for the newly selected city using the current mode's rule.
        if (wheel.getId() == R.id.city) {
            if (isEnd) initEndSubs(mCities.get(newValue));
            else initSubs(mCities.get(newValue));
            // addrAdapter wraps mAddress itself, so this invalidation makes the wheel re-read the
            // refilled list.
            if (addrAdapter != null) addrAdapter.notifyDataInvalidatedEvent();
            viewAddr.setCurrentItem(0);
        }
    }

    private class WheelTextAdapter extends AbstractWheelTextAdapter {
        private List<String> textList;

        WheelTextAdapter(Context context, List<String> list) {
            super(context);
            this.textList = list;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as zero items, and getItemText returns null for any index outside
            // the list.
            return textList == null ? 0 : textList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (index >= 0 && index < getItemsCount() && textList != null) {
                return textList.get(index);
            }
            return null;
        }
    }
}
