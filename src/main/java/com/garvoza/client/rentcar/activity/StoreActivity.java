/*
 * Shows the rental stores in a city and returns the one the user taps. The city name and two flags
 * arrive as intent extras. On create the list is set up and the presenter is queried with the city
 * and the saved coordinates; results come back through showStore. Tapping the city either refuses
 * (noChange), opens a city picker for a result (forMap), or closes the screen. A city picked there
 * re-runs the query only when it differs from the one shown.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.adapter.StoreAdapter;
import com.garvoza.client.rentcar.contract.StoreContract;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.model.StoreModel;
import com.garvoza.client.rentcar.presenter.StorePresenter;

import java.util.List;

public class StoreActivity extends MVPActivity<StorePresenter, StoreModel>
                        implements StoreAdapter.OnStoreClickListener, StoreContract.SCView {
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CITY = 0x01;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_store)
    RecyclerView rvStore;
    @BindView(R2.id.city)
    TextView tvCity;
    private StoreAdapter adapter;
    /**
     * Intent extra keys that callers use to pass the flags and city in and to read the chosen
     * store out.
     */
    public static final String FORM_MAP = "forMap";
    public static final String CITY_NAME = "city";
    public static final String RENT_STORE_DATA = "rentStore";
    /**
     * When true, the city label opens a city picker instead of closing the screen.
     */
    private boolean forMap;
    /**
     * When true, the city cannot be changed; toCity checks it first, so it overrides forMap.
     */
    private boolean noChange;
    public static final String NO_CHANGE = "noChange";

    @OnClick(R2.id.city)
    void toCity() {
        if (noChange){
            showMsg("暂不允许跨城市还取车辆");
            return;
        }
        if (forMap) {
            Intent intent = new Intent(StoreActivity.this, AddressActivity.class);
            intent.putExtra(AddressActivity.IS_SHOP, true);
            intent.putExtra(AddressActivity.FROM_SHOP, true);
            startActivityForResult(intent, REQUEST_CITY);
        } else {
            // Closes without setting a result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_choice_store));
        String cityName = getIntent().getStringExtra(CITY_NAME);
        tvCity.setText(cityName);
        forMap = getIntent().getBooleanExtra(FORM_MAP, false);
        noChange = getIntent().getBooleanExtra(NO_CHANGE,false);

        //rv_store
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(manager);
        adapter = new StoreAdapter(this);
        adapter.setOnStoreClickListener(this);
        rvStore.setAdapter(adapter);

        SharedPreferences preferences = App.getMyPreferences();
        // Saved coordinates default to 0.0f when none are stored; the presenter takes longitude
        // before latitude.
        float startLat = preferences.getFloat("lat", 0.0f);
        float startLon = preferences.getFloat("lng", 0.0f);
        mPresenter.queryStore(cityName, startLon, startLat);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_store;
    }

    @Override
    public void onStoreClick(RentStore store) {
        // A null store finishes with no result set, the same as backing out.
        if (store != null) {
            Intent intent = new Intent();
            intent.putExtra(RENT_STORE_DATA, store);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results with no data are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CITY) {
            String cityName = data.getStringExtra(AddressActivity.CITY_NAME);
            // TextUtils.equals accepts null on either side, and picking the city already shown
            // skips the query.
            if (!TextUtils.equals(tvCity.getText(), cityName)) {
                tvCity.setText(cityName);
                SharedPreferences preferences = App.getMyPreferences();
                float startLat = preferences.getFloat("lat", 0.0f);
                float startLon = preferences.getFloat("lng", 0.0f);
                mPresenter.queryStore(cityName, startLon, startLat);
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(StoreActivity.this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showStore(List<RentStore> stores) {
        adapter.setData(stores);
    }
}
