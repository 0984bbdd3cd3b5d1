/*
 * Lets the user pick a city and then a site in it. Two panels are toggled by visibility: a city
 * list with a letter index, sticky section headers and local search, and an address list filled by
 * presenter searches. Intent extras choose the starting panel, whether the city may change, and a
 * store-opening mode in which a city tap returns the city name or opens StoreActivity instead of
 * searching. cityDataCallback fills index-aligned city and letter lists and builds the city
 * adapter. The chosen Site is returned in the result extra "this is site flag".
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.adapter.CityNameAdapter;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.view.decoration.GroupInfo;
import com.garvoza.client.base.view.decoration.StickySectionDecoration;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.PinYinUtil;
import com.garvoza.client.lib.widget.LetterIndexView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.AddressContract;
import com.garvoza.client.rentcar.model.AddressModel;
import com.garvoza.client.rentcar.presenter.AddressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市和地址的界面
 */
@Route(path = "/rentcar/AddressActivity")
public class AddressActivity extends MVPActivity<AddressPresenter, AddressModel> implements AddressContract.CSCView, SiteAdapter.OnSiteClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.state_view)
    MultiStateView stateView;
    @BindView(R.id.city_view)
    View cityLayout;
    @BindView(R.id.address_layout)
    View addressLayout;
    @BindView(R.id.my_city)
    TextView myCity;
    @BindView(R.id.city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.city_listview)
    RecyclerView rvCity;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.city_LetterIndexView)
    LetterIndexView letterIndexView;
    @BindView(R.id.txt_center)
    TextView tvCenter;

    /**
     * Intent extra keys read in initOnCreate. CITY_NAME is also the key for the city name passed
     * to StoreActivity and returned to a caller.
     */
    public static final String CITY_NAME = "city_name";
    public static final String SELECT_CITY = "select_city";
    public static final String IS_SHOP = "is_shop";
    public static final String FROM_SHOP = "from_shop";
    public static final String IS_ADDRESS = "is_address";
    public static final String NO_CHANGE = "no_change";
    /**
     * Request code for StoreActivity. A successful result is forwarded to this screen's caller in
     * onActivityResult.
     */
    private static final int REQUEST_MEN_DIAN = 1;              //开通门店请求码
    /**
     * groupInfoList and firstChar stay index-aligned: firstChar at index i is the section letter
     * of groupInfoList at index i, and every insert keeps both lists in step.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();  //分类后的城市名字集合
    private List<String> firstChar = new ArrayList<>();         //分类后的首字母集合
    /**
     * The temp lists are what the adapter and the sticky-header callback read. They hold the
     * current search result, and resetData restores them to full copies.
     */
    private List<GroupInfo> tempGroupInfoList = new ArrayList<>();
    private List<String> tempFirstChar = new ArrayList<>();
    private CityNameAdapter adapter;

    /**
     * selectCity comes from the intent. mCity is the user's own city from the "city" preference,
     * or empty if none is stored.
     */
    private String selectCity, mCity;
    private SiteAdapter siteAdapter;
    private boolean isStore;                //判断是开通门店的业务
    private boolean formStore;              //判断来源，是不是门店列表的点击事件
    private boolean noChange;               //是否能切换城市


    @OnClick(R.id.city)
    void choiceCity() {
        // When NO_CHANGE was passed, the city panel cannot be opened and only a toast is shown.
        if (noChange) {
            MToast.showToast(this, R.string.rent_allow_change);
            return;
        }
        cityLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        //隐藏键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etCity.getWindowToken(), 0);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_choice_address));
        // Extras are read before initViews because initAddressView needs selectCity and mCity to
        // run its first search.
        isStore = getIntent().getBooleanExtra(IS_SHOP, false);
        formStore = getIntent().getBooleanExtra(FROM_SHOP, false);
        SharedPreferences sp = App.getMyPreferences();
        mCity = sp.getString("city", "");
        selectCity = getIntent().getStringExtra(SELECT_CITY);
        boolean isAddress = getIntent().getBooleanExtra(IS_ADDRESS, false);
        if (isAddress) {
            cityLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
        noChange = getIntent().getBooleanExtra(NO_CHANGE, false);
        initViews();                                //初始化布局
        // The city list is built only when cityDataCallback delivers data. Until then the adapter
        // is null and search returns early.
        mPresenter.getCityData(this);       //获取城市和字母的信息
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_address;
    }

    //初始化city的布局
    private void initCityView() {

        //字母索引点击的回调
        letterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String letter) {
                tvCenter.setVisibility(View.VISIBLE);
                tvCenter.setText(letter);
                // Looks up the first city whose section letter matches. When no city has that
                // letter the list does not scroll. Hot cities use "★".
                int position = firstChar.indexOf(letter);
                if (position != -1) {
                    rvCity.scrollToPosition(position);
                }
            }

            @Override
            public void touchFinish() {
                tvCenter.setVisibility(View.GONE);
            }
        });

        //本地搜索的editText
        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                search(editable.toString());
            }
        });
    }

    //本地搜索(适配器要更换数据, 更换集合和焦点字母)
    private void search(String key) {
        if (adapter == null) return;
        // The key is uppercased so it can match pinYin, which addHotCity fills with uppercase
        // pinyin.
        key = key.toUpperCase();
        //获取过滤后的集合
        if (TextUtils.isEmpty(key)) {
            resetData();
            adapter.setData(tempGroupInfoList);
        } else {
            List<GroupInfo> temp1 = new ArrayList<>();
            List<String> temp2 = new ArrayList<>();
            for (int i = 0; i < groupInfoList.size(); i++) {
                GroupInfo info = groupInfoList.get(i);
                if (info.content.contains(key) || info.pinYin.contains(key)) {
                    temp1.add(info);
                    // The letter is copied at the same index as the city, so the filtered lists
                    // stay aligned for the header callback.
                    temp2.add(firstChar.get(i));
                }
            }
            tempGroupInfoList.clear();
            tempFirstChar.clear();
            tempGroupInfoList.addAll(temp1);
            tempFirstChar.addAll(temp2);
            adapter.setData(tempGroupInfoList);

        }
    }

    //加载城市列表
    private void initRv() {
        // The temp lists start as full copies before the adapter first reads them.
        resetData();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        StickySectionDecoration.GroupInfoCallback callback = new StickySectionDecoration.GroupInfoCallback() {
            @Override
            public GroupInfo getGroupInfo(int position) {
                // The group span is found from the first and last index of this entry's letter,
                // which requires same-letter entries to be contiguous. For example, with
                // tempFirstChar [★ x6, A, A, B], position 7 gives first 6 and last 7, so
                // groupLength is 2 and the position in the group is 1.
                GroupInfo groupInfo = tempGroupInfoList.get(position);
                int firstPosition = tempFirstChar.indexOf(tempFirstChar.get(position));
                int allLength = tempFirstChar.lastIndexOf(tempFirstChar.get(position));
                int groupLength = allLength - firstPosition + 1;
                groupInfo.setPosition(position - firstPosition);
                groupInfo.setGroupLength(groupLength);
                return groupInfo;
            }
        };
        rvCity.addItemDecoration(new StickySectionDecoration(this, callback));
        rvCity.setLayoutManager(manager);
        adapter = new CityNameAdapter();
        adapter.setOnCityClickListener(new CityNameAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String cityName) {
                if (TextUtils.isEmpty(cityName)) return;
                if (isStore) {//如果是开通门店的界面
                    //如果是从开通门店的界面进入的
                    if (formStore) {
                        Intent intent = new Intent();
                        intent.putExtra(CITY_NAME, cityName);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {//从其他界面进入
                        Intent intent = new Intent(AddressActivity.this, StoreActivity.class);
                        intent.putExtra(CITY_NAME, cityName);
                        startActivityForResult(intent, REQUEST_MEN_DIAN);
                    }

                } else {
                    // A new search runs only when the tapped city differs from the shown one.
                    // Re-tapping the same city keeps the current site list.
                    if (!TextUtils.equals(cityName, tvCity.getText())) {//如果点击的城市与记录的城市不同
                        // The own city is searched around the stored coordinates (0 when absent)
                        // by reverse geocoding. Any other city is searched with its own name as
                        // the keyword.
                        if (TextUtils.equals(cityName, mCity)) {//城市切换到我的位置
                            SharedPreferences sp = App.getMyPreferences();
                            double lat = sp.getFloat("lat", 0);
                            double lng = sp.getFloat("lng", 0);
                            mPresenter.startReverseGeoCode(lat, lng);
                        } else { //其他城市搜索地址
                            mPresenter.searchInCity(cityName, cityName);
                        }
                    }
                    //显示地址列表布局
                    tvCity.setText(cityName);
                    cityLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);

                    // Clearing the search text fires afterTextChanged with an empty key, which
                    // restores the full city list for the next visit.
                    etCity.setText(null);
                    //隐藏键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(etCity.getWindowToken(), 0);
                }
            }
        });
        adapter.setData(tempGroupInfoList);
        rvCity.setAdapter(adapter);
    }

    private void resetData() {
        tempGroupInfoList.clear();
        tempFirstChar.clear();
        tempFirstChar.addAll(firstChar);
        tempGroupInfoList.addAll(groupInfoList);
    }

    //初始化地址列表布局
    private void initAddressView() {
        siteAdapter = new SiteAdapter();
        siteAdapter.setOnSiteClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(manager);
        rvAddress.setAdapter(siteAdapter);
        //查询
        if (TextUtils.isEmpty(selectCity) || TextUtils.equals(selectCity, mCity)) {//选中的地址就是当前城市
            SharedPreferences sp = App.getMyPreferences();
            double lat = sp.getFloat("lat", 0);
            double lng = sp.getFloat("lng", 0);
            mPresenter.startReverseGeoCode(lat, lng);
        } else {//选中的城市和当前城市不一样
            mPresenter.searchInCity(selectCity, selectCity);
        }
        //地址输入框文字监听
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For empty input, a city other than the user's own is searched with its name as
                // keyword, while the user's own city is searched with an empty keyword. Non-empty
                // input is always used as the keyword.
                if (TextUtils.isEmpty(editable)) {
                    //如果我的城市和选择的城市不同
                    if (!TextUtils.equals(tvCity.getText(), mCity)) {
                        mPresenter.searchInCity(tvCity.getText().toString(), tvCity.getText().toString());
                    } else {
                        mPresenter.searchInCity(tvCity.getText().toString(), editable.toString());
                    }
                } else {
                    mPresenter.searchInCity(tvCity.getText().toString(), editable.toString());
                }
            }
        });
    }

    //初始化布局
    private void initViews() {
        myCity.setText(getString(R.string.rent_city) + ":" + mCity);
        if (TextUtils.isEmpty(selectCity)) {
            tvCity.setText(mCity);
        } else {
            tvCity.setText(selectCity);
        }
        initAddressView();
        initCityView();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showSites(List<Site> data) {
        if (data == null || data.isEmpty()) {
            // A null or empty result sets status 10005 and leaves the adapter's previous sites in
            // place.
            stateView.setStatus(10005);
        } else {
            stateView.setStatus(10001);
            siteAdapter.setData(data);
        }
    }

    @Override
    public void showSearching() {
        stateView.setStatus(10002);
    }

    @Override
    public void cityDataCallback(List<GroupInfo> list) {
        // A null or empty list is ignored, so no adapter is built and city search stays inactive.
        if (list == null || list.isEmpty()) return;
        groupInfoList.clear();
        groupInfoList.addAll(list);
        //根据分组集合分类firstChar
        for (GroupInfo groupInfo : groupInfoList) {
            // One title per group entry, appended in the same order, keeps firstChar aligned with
            // groupInfoList.
            firstChar.add(groupInfo.getTitle());
        }
        //增加热门城市
        addHotCity("武汉市");
        addHotCity("杭州市");
        addHotCity("深圳市");
        addHotCity("成都市");
        addHotCity("广州市");
        addHotCity("北京市");
        initRv();
    }

    //增加热门城市
    private void addHotCity(String cityName) {
        if (TextUtils.isEmpty(cityName))
            return;
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.content = cityName;
        groupInfo.pinYin = PinYinUtil.getPinYinUpperCase(cityName);
        groupInfo.setTitle("★热门城市");
        groupInfoList.add(0, groupInfo);
        // The city and the "★" letter both go in at index 0, which keeps the two lists aligned.
        firstChar.add(0, "★");
    }

    /**
     * 回传数据的地方
     */
    @Override
    public void onSiteClick(Site site) {
        // A null site finishes without setting a result, so the caller receives the default cancel
        // result.
        if (site != null) {
            site.cityName = tvCity.getText().toString();
            Intent intent = new Intent();
            // Callers and onActivityResult read the site back under this same key.
            intent.putExtra("this is site flag", site);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result that has data closes this screen, but only a StoreActivity result
        // is forwarded. A cancelled StoreActivity leaves this screen open.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_MEN_DIAN) {
                Site site = data.getParcelableExtra("this is site flag");
                Intent intent = new Intent();
                intent.putExtra("this is site flag", site);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
