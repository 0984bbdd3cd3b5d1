/*
 * A rental search form: the user picks where and when to pick up a car, and where and when to
 * return it, then moves on to the car list. After the presenter loads the rental settings,
 * setRentConfig fills the cities, the daily service window and the default times. Address clicks
 * open a store picker or an address picker, chosen by the two switches. onActivityResult writes
 * the picks back into the labels and into the RentData singleton. chooseCar checks login and both
 * addresses, stores the times in RentData and opens CarActivity.
 */
package com.garvoza.client.rentcar.fragmnet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.switchButton.SwitchButton;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.activity.AddressActivity;
import com.garvoza.client.rentcar.activity.CarActivity;
import com.garvoza.client.rentcar.activity.StoreActivity;
import com.garvoza.client.rentcar.contract.MapRentContract;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.model.MRentModelImpl;
import com.garvoza.client.rentcar.presenter.MRentPresenter;
import com.garvoza.client.rentcar.utils.RentUtils;
import com.garvoza.client.rentcar.view.RentDateDialog;

public class MapRentCar extends BaseFragment implements MapRentContract.MRentView,
        CompoundButton.OnCheckedChangeListener {
    @BindView(R2.id.zuche_start_time)
    TextView zuStartTime1;
    @BindView(R2.id.zuche_start_time2)
    TextView zuStartTime2;
    @BindView(R2.id.zuche_end_time)
    TextView zuEndTime1;
    @BindView(R2.id.zuche_end_time2)
    TextView zuEndTime2;
    @BindView(R2.id.tv_pass)
    TextView tvPass;
    @BindView(R2.id.switch_qu)
    SwitchButton switchQu;
    @BindView(R2.id.switch_huan)
    SwitchButton switchHuan;
    @BindView(R2.id.zu_start_city)
    TextView zuTvCity;
    @BindView(R2.id.zu_start_address)
    TextView zuStartAddress;
    @BindView(R2.id.zu_end_city)
    TextView zuTvEndCity;
    @BindView(R2.id.zu_end_address)
    TextView zuTvEndAddress;

    /**
     * Request codes that onActivityResult switches on. QU codes are for pickup and HUAN codes for
     * return. MENDIAN codes mean the store picker; CHE codes mean the address picker.
     */
    private static final int REQUEST_ZU_CHE_QU = 0x01;
    private static final int REQUEST_ZU_CHE_HUAN = 0x02;
    private static final int REQUEST_ZU_QU_MENDIAN = 0x03;
    private static final int REQUEST_ZU_HUAN_MENDIAN = 0x04;

    /**
     * Millisecond timestamps. They are 0 until setRentConfig sets the defaults, and the time
     * dialogs replace them.
     */
    private long zuStartTime, zuEndTime;
    /**
     * True means store mode. Each flag starts true, so the store picker opens until its switch is
     * checked, and onCheckedChanged sets the flag to the inverse of the switch.
     */
    private boolean ziQu = true, ziHuan = true;
    private MRentPresenter mPresenter;
    /**
     * The daily service window as "HH:mm" strings, passed to both time dialogs. They stay null
     * until setRentConfig runs.
     */
    private String startStr, endStr;
    /**
     * Stays null until setRentConfig finishes. Every isRemote check tests for null first, so
     * before the settings arrive the code treats remote return as allowed.
     */
    private RentConfig rentConfig;

    @OnClick(R2.id.zu_start_address)
    void choiceStartAddress() {
        // Both pickers get the current pickup city label. The reply is handled under
        // REQUEST_ZU_QU_MENDIAN or REQUEST_ZU_CHE_QU, whichever matches the mode.
        if (ziQu) {
            //自取门店
            Intent storeIntent = new Intent(mActivity, StoreActivity.class);
            storeIntent.putExtra(StoreActivity.FORM_MAP, true);
            storeIntent.putExtra(StoreActivity.CITY_NAME, zuTvCity.getText().toString());
            startActivityForResult(storeIntent, REQUEST_ZU_QU_MENDIAN);
        } else {
            //取车
            Intent carIntent = new Intent(mActivity, AddressActivity.class);
            carIntent.putExtra(AddressActivity.SELECT_CITY, zuTvCity.getText().toString());
            carIntent.putExtra(AddressActivity.IS_ADDRESS, true);
            startActivityForResult(carIntent, REQUEST_ZU_CHE_QU);
        }
    }

    @OnClick(R2.id.zu_end_address)
    void choiceEndAddress() {
        //返回门店
        if (ziHuan) {
            Intent storeIntent = new Intent(mActivity, StoreActivity.class);
            storeIntent.putExtra(StoreActivity.FORM_MAP, true);
            storeIntent.putExtra(StoreActivity.CITY_NAME, zuTvEndCity.getText().toString());
            // NO_CHANGE is true only when settings are loaded and isRemote is 0. Before the
            // settings arrive it is false.
            storeIntent.putExtra(StoreActivity.NO_CHANGE, rentConfig != null && rentConfig.isRemote == 0);
            startActivityForResult(storeIntent, REQUEST_ZU_HUAN_MENDIAN);
        } else {
            //还车
            Intent carIntent = new Intent(mActivity, AddressActivity.class);
            carIntent.putExtra(AddressActivity.SELECT_CITY, zuTvEndCity.getText().toString());
            carIntent.putExtra(AddressActivity.NO_CHANGE, rentConfig != null && rentConfig.isRemote == 0);
            carIntent.putExtra(AddressActivity.IS_ADDRESS, true);
            startActivityForResult(carIntent, REQUEST_ZU_CHE_HUAN);
        }
    }

    @OnClick(R2.id.zu_start_ll)
    void choiceStartTime() {
        // The earliest pickup is the current moment. The window strings come from setRentConfig.
        RentDateDialog dialog = new RentDateDialog(mActivity,
                System.currentTimeMillis(), startStr, endStr,
                getString(R.string.rent_qu_che_time));
        dialog.setOnTimeClickListener(new RentDateDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(long dateTime) {
                zuStartTime = dateTime;
                zuStartTime1.setText(CommonUtil.dateFormat(zuStartTime, "MM-dd"));
                zuStartTime2.setText(RentUtils.getWeekDay(zuStartTime) + " " + CommonUtil.dateFormat(zuStartTime, "HH:mm"));
                // Picking a start time opens the end dialog right away, so the end is chosen
                // against the new start.
                choiceEndTime();
            }
        });
        dialog.show();
    }

    @OnClick(R2.id.zu_end_ll)
    void choiceEndTime() {
        // The earliest return is 4 hours after the start (14,400,000 ms). For example, a pickup at
        // 10:00 gives a return no earlier than 14:00.
        RentDateDialog dialog = new RentDateDialog(mActivity, zuStartTime + 60 * 60 * 4 * 1000,
                startStr, endStr, getString(R.string.rent_huan_che_time));
        dialog.setOnTimeClickListener(new RentDateDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(long dateTime) {
                zuEndTime = dateTime;
                zuEndTime1.setText(CommonUtil.dateFormat(zuEndTime, "MM-dd"));
                zuEndTime2.setText(RentUtils.getWeekDay(zuEndTime) + " " + CommonUtil.dateFormat(zuEndTime, "HH:mm"));
                // The day count is only recalculated here and in setRentConfig. Changing the start
                // alone leaves it unchanged until an end time is picked.
                tvPass.setText(RentUtils.getRentPassDay(zuStartTime, zuEndTime) + getString(R.string.rent_day));
            }
        });
        dialog.show();
    }

    /**
     * 开始选车
     */
    @OnClick(R2.id.zu_ensure)
    void chooseCar() {
        //未登录跳转到登录页
        if (!EMUtil.isLogin()) {
            startActivity(new Intent(mActivity, Login3Activity.class));
            return;
        }

        // Both address labels must hold text. Toggling a switch clears its label, so the user must
        // pick again after each mode change.
        if (TextUtils.isEmpty(zuTvEndAddress.getText()) || TextUtils.isEmpty(zuStartAddress.getText())) {
            MToast.showToast(mActivity, R.string.rent_no_choice_site);
            return;
        }

        // Only the times are written here. The ways and stores already went into RentData in
        // onCheckedChanged and onActivityResult.
        RentData.getInstance().bookTime = zuStartTime;
        RentData.getInstance().backTime = zuEndTime;

        startActivity(new Intent(mActivity, CarActivity.class));
    }

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        // Requests the rental settings. The reply comes back through setRentConfig, which fills
        // the form.
        mPresenter.getRentSetting();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_fragment_car;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept in mPresenter so initOnCreateView and onActivityResult can call it.
        mPresenter = new MRentPresenter();
        mPresenter.setMV(new MRentModelImpl(), this);
        return mPresenter;
    }

    @Override
    public void rentShowLoading() {
    }

    @Override
    public void rentDismissLoading() {
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity, msg);
    }

    @Override
    public void setRentConfig(RentConfig config) {
        SharedPreferences preferences = App.getMyPreferences();
        // Both cities start from the stored "city" preference, or empty when none is stored.
        zuTvCity.setText(preferences.getString("city", ""));
        zuTvEndCity.setText(preferences.getString("city", ""));

        // The switches only get listeners here. Toggles made before the settings arrive do not
        // change ziQu, ziHuan or RentData.
        switchQu.setOnCheckedChangeListener(this);
        switchHuan.setOnCheckedChangeListener(this);

        //租车起始时间
        if (config.serviceStartTime == config.serviceEndTime) {
            startStr = "00:00";
            endStr = "23:30";
        } else {
            startStr = CommonUtil.dateFormat(config.serviceStartTime, "HH:mm");
            endStr = CommonUtil.dateFormat(config.serviceEndTime, "HH:mm");
        }

        // The default return is 4 hours after the default pickup. For example, 09:00 gives 13:00,
        // and the day count is computed from that pair.
        zuStartTime = RentUtils.getStartTime(startStr);
        //默认4小时后
        zuEndTime = zuStartTime + 60 * 60 * 4 * 1000;

        //显示时间
        zuStartTime1.setText(CommonUtil.dateFormat(zuStartTime, "MM-dd"));
        zuStartTime2.setText(RentUtils.getWeekDay(zuStartTime) + " " + CommonUtil.dateFormat(zuStartTime, "HH:mm"));
        zuEndTime1.setText(CommonUtil.dateFormat(zuEndTime, "MM-dd"));
        zuEndTime2.setText(RentUtils.getWeekDay(zuEndTime) + " " + CommonUtil.dateFormat(zuEndTime, "HH:mm"));
        tvPass.setText(RentUtils.getRentPassDay(zuStartTime, zuEndTime) + getString(R.string.rent_day));

        // Assigned last, so the remote-return checks stay off until the form is fully set up.
        rentConfig = config;
    }

    @Override
    public void noNearShop(boolean take) {
        // The same message is shown for pickup and for return.
        MToast.showToast(mActivity, R.string.rent_no_range);
    }

    /**
     * switch按钮监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // A checked switch means address mode: the flag becomes false and the way becomes 1;
        // unchecked gives 0. The old address is cleared because it came from the other kind of
        // picker.
        if (id == R.id.switch_qu) {
            ziQu = !isChecked;
            zuStartAddress.setText(null);
            //选择取车方式
            if (ziQu) {
                RentData.getInstance().takeCarWay = 0;
            } else {
                RentData.getInstance().takeCarWay = 1;
            }
        } else if (id == R.id.switch_huan) {
            ziHuan = !isChecked;
            zuTvEndAddress.setText(null);
            //选择还车方式
            if (ziHuan) {
                RentData.getInstance().backCarWay = 0;
            } else {
                RentData.getInstance().backCarWay = 1;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ZU_QU_MENDIAN:
                //自选门店 取车
                RentStore rentStore = data.getParcelableExtra(StoreActivity.RENT_STORE_DATA);
                if (null == rentStore) {
                    return;
                }
                zuTvCity.setText(rentStore.city);
                zuStartAddress.setText(rentStore.shopName);

                RentData.getInstance().setBookStore(rentStore);

                //取车同时还车
                if (ziHuan) {
                    zuTvEndCity.setText(rentStore.city);
                    zuTvEndAddress.setText(rentStore.shopName);

                    RentData.getInstance().setBackStore(rentStore);
                } else if (rentConfig != null && rentConfig.isRemote == 0) {
                    //不可异地还车，那么更改还车的城市
                    zuTvEndCity.setText(rentStore.city);
                    zuTvEndAddress.setText(null);
                }
                break;
            case REQUEST_ZU_HUAN_MENDIAN:
                //自选门店 还车
                RentStore endStore = data.getParcelableExtra(StoreActivity.RENT_STORE_DATA);
                if (null == endStore) {
                    return;
                }
                zuTvEndCity.setText(endStore.city);
                zuTvEndAddress.setText(endStore.shopName);

                RentData.getInstance().setBackStore(endStore);
                break;
            case REQUEST_ZU_CHE_QU:
                //取车
                Site startSite = data.getParcelableExtra("this is site flag");
                if (startSite != null) {
                    mPresenter.queryNearShop(true, startSite, zuTvCity, zuStartAddress);
                }
                break;
            case REQUEST_ZU_CHE_HUAN:
                //还车
                Site endSite = data.getParcelableExtra("this is site flag");
                if (endSite != null) {
                    // false marks the return side. The return labels are passed in.
                    mPresenter.queryNearShop(false, endSite, zuTvEndCity, zuTvEndAddress);

                    //不可异地还车，那么更改还车的城市
                    if (rentConfig != null && rentConfig.isRemote == 0) {
                        // With remote return disabled, the return city becomes the picked Site's
                        // city and the return address is cleared. This runs right after
                        // queryNearShop is called.
                        zuTvEndCity.setText(endSite.cityName);
                        zuTvEndAddress.setText(null);
                    }
                }
                break;
        }
    }
}
