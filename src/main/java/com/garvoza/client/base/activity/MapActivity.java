/*
 * Runs the app's main map screen: a tab bar of business services, each backed by a fragment
 * created by class name through reflection and shown or hidden in one container, above a shared
 * map view and a status window. Creation applies the saved language, follows an optional routed
 * link, registers for RxBus messages and a pay-result broadcast, builds the tabs and first
 * fragment, starts a background version check and loads a WebView that is handed login data
 * through a JavaScript call. Finished camera moves trigger reverse geocoding of the map center
 * through the presenter, whose results return as showStartAddress; driver lists return as
 * showNearDrivers and are dropped unless they match the current tab's type. mFragment is the one
 * current fragment that the restart, back key and payment results are forwarded to.
 */
package com.garvoza.client.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.bean.UserInfoToJsBean;
import com.garvoza.client.base.bean.VersionInfoBean;
import com.garvoza.client.base.behavior.ActivityProxy;
import com.garvoza.client.base.behavior.PTBehavior;
import com.garvoza.client.base.behavior.PayBehavior;
import com.garvoza.client.base.behavior.SiteFragment;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.entry.XMessage;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.model.MapModel;
import com.garvoza.client.base.mpush.MPushHelper;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.receiver.CeMaPayReceiver;
import com.garvoza.client.base.receiver.CemaPayListener;
import com.garvoza.client.base.updateUtils.AppInnerDownLoder;
import com.garvoza.client.base.util.DriverOverlayManager;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.OkHttpTools;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.ELocationData;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapStatus;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MarqueeTextView;
import com.garvoza.client.lib.widget.MultiStateView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for tab changes, status-window clicks, map readiness, camera
 * moves and pay broadcasts, so each of those interfaces is implemented below rather than in
 * separate objects.
 */
public class MapActivity extends MVPActivity<MapPresenter, MapModel> implements MapContract.MView, TabLayout.OnTabSelectedListener, MultiStateView.OnClickStateListener, EMapView.OnEMapReadyCallback, EMap.OnEMapStatusChangeListener, CemaPayListener {

    private static final String TAG = "MapActivity";

    /**
     * These class names serve twice: getFragment instantiates them by reflection, and fragments
     * are added with their class name as the FragmentManager tag, so initBusiness can find
     * restored ones and currentType can map the visible fragment back to a service tag; each must
     * equal the fragment's real class name.
     */
    private static final String DJFragmentName = "com.garvoza.client.daijia.fragment.MapDJ";
    private static final String ZCFragmentName = "com.garvoza.client.zhuanche.fragment.MapZC";
    private static final String PTFragmentName = "com.garvoza.client.paotui.fragment.MapPT";
    private static final String HYFragmentName = "com.garvoza.client.freight.fragment.MapHY";
    private static final String ZXFragmentName = "com.garvoza.client.zhuanxian.fragment.MapZX";
    private static final String RentCarFragmentName = "com.garvoza.client.rentcar.fragmnet.MapRentCar";
    private static final String GASFragmentName = "com.garvoza.client.gasstation.fragment.GasFragment";
    private static final String TitleFragmentName = "com.garvoza.client.base.fragment.MapTitle";


    @BindView(R2.id.top_tab)
    TabLayout topTab;
    @BindView(R2.id.center_pointer)
    ImageView centerPointer;
    @BindView(R2.id.driver_info)
    MultiStateView driverInfo;
    @BindView(R2.id.map_view)
    EMapView mMapView;
    @BindView(R2.id.activity_main)
    View rootView;

    @BindView(R2.id.info_number)
    TextView driverNumber;

    @BindView(R2.id.service_here)
    TextView serviceTip;

    private EMap eMap;
    /**
     * Every automatic camera move (start-up, location update, empty driver list, rent-car tab)
     * uses this one zoom level.
     */
    private float DEFAULT_ZOOM_LEVEL = 13f;

    /**
     * The fragment currently shown in R.id.fl_content; switchFragment hides it before showing the
     * next one, and lifecycle, back-key and payment handling are forwarded only to it.
     */
    private BaseFragment mFragment;

    /**
     * One cached instance per service, null until that service is first shown or until
     * initBusiness finds a restored copy by tag, so each fragment is created at most once per
     * activity instance.
     */
    private BaseFragment mapDJ, mapZC, mapPT, mapHY, mapZX, mapRentCar, mapGas, mapTitle;

    /**
     * Created only in onMapReady, so showNearDrivers and onTabSelected skip overlay work until the
     * map is ready.
     */
    private DriverOverlayManager overlayManager;

    /**
     * Set by the first back press and cleared two seconds later from a Timer thread; a second
     * press while it is true exits.
     */
    private boolean isExit; //退出标记
    @BindView(R2.id.message)
    MarqueeTextView marqueeTextView;
    @BindView(R2.id.webview)
    WebView webView;

    private static final String APP_CACHE_DIRNAME = "/data/data/package_name/cache/webviewCache";

    /**
     * True after a tab switch and cleared by the first showNearDrivers result that changes the
     * zoom, so only the first result after a switch reframes the map and later refreshes keep the
     * user's zoom.
     */
    private boolean canZoom = true;

    //消息中心
    @OnClick(R2.id.message)
    void toMessage() {
        // Logged-out taps do nothing; when logged in the banner is hidden as the notice screen
        // opens, so the scrolled message disappears once it has been seen.
        if (EMUtil.isLogin()) {
            ARouter.getInstance().build("/personal/NoticeActivity").navigation();
            marqueeTextView.setVisibility(View.GONE);
        }
    }

    //收到消息，滚动显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(XMessage xMessage) {
        // RxBus delivers this on the main thread as the annotation asks; null or empty messages
        // are ignored, so the banner keeps whatever it showed before.
        if (xMessage != null && !TextUtils.isEmpty(xMessage.message)) {
            marqueeTextView.setText(xMessage.message);
            marqueeTextView.setVisibility(View.VISIBLE);
        }
    }

    //个人中心
    @OnClick(R2.id.btn_user)
    void toPerson() {
        // A logged-out user is sent to the login screen instead of the personal center route.
        if (!EMUtil.isLogin()) {
            startActivity(new Intent(this, Login3Activity.class));
        } else {
            ARouter.getInstance().build("/personal/PersonalCenterActivity").navigation();
        }
    }

    //报警中心
    @OnClick(R2.id.imv_event)
    void toEventCenter() {
        callPolice();
    }

    private void callPolice() {
        // ACTION_DIAL only opens the dialer with the number filled in, so unlike the hotline call
        // in onClickState it needs no CALL_PHONE permission; the empty negative listener just lets
        // the dialog dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否拨打报警电话？");
        builder.setMessage("亲爱的用户，是否需要拨打报警电话？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:110"));
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void loadLanguage() {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Reads the stored choice (1 system, 2 simplified, 3 traditional per the inline note); for
        // example a stored 3 selects Locale.TAIWAN, and any value other than 2 or 3 falls back to
        // the device default.
        int language_option = App.getMyPreferences().getInt("user_choice_language", 1);//1系统语言 2简体 3繁体

        switch (language_option) {
            case 2:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;

            case 3:
                config.locale = Locale.TAIWAN;
                break;

            // Case 1 has no body and falls through into default, giving the same result as an
            // unknown value.
            case 1:

            default:
                config.locale = Locale.getDefault();
                break;
        }

        // Rewrites the configuration of this Resources object in place; it runs first in
        // initOnCreate so resources read later during creation use the chosen locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        loadLanguage();

        // An optional "target_url" extra is routed through ARouter right away; this activity still
        // finishes its own setup behind the routed screen.
        String uri = getIntent().getStringExtra("target_url");
        if (!TextUtils.isEmpty(uri)) {
            Uri target = Uri.parse(uri);
            ARouter.getInstance().build(target).navigation();
        }

        // Registration must come before anything can post an XMessage; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        MPushHelper.initPush(getApplicationContext());
        driverInfo.setOnClickStateListener(this);     //设置onClickView方法
        initBusiness(savedInstanceState);              //设置fragment
        // Hands this activity to the map view as its ready callback; until onMapReady runs, eMap
        // and overlayManager stay null and the methods using them return early.
        mMapView.getOnEMapReadyCallback(this);//设置当地图准备时的回调
        //获取版本信息，更新
        getUpdateInfo();
        // Listens for the "cema_pay_result" action and forwards results to onGetCeMaPayResult;
        // onDestroy unregisters the same receiver.
        receiver = new CeMaPayReceiver();
        receiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter("cema_pay_result");
        SysUtil.registerAppReceiver(this, receiver, intentFilter);

        //在线订单支付跳转，H5页面
        loadUrl();
        // The page started above is probably still loading here, so onPageFinished repeats
        // setToken once a page Config.isWebviewPage accepts has loaded.
        setToken();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {

        // JavaScript must be on because setToken drives the page through a javascript: URL, and
        // DOM storage is enabled for the page's own scripts.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setAppCachePath(APP_CACHE_DIRNAME); // 设置缓存路径
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false); // 不允许
        webSettings.setBuiltInZoomControls(false); // 不显示缩放控件
        // Switches the WebView to software rendering on API 11 and above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-sends login data after every finished load of an accepted page, since a new
                // page has no memory of the earlier loginCallback call.
                if (Config.isWebviewPage(url)) setToken();
            }
        });
        // The page address is built from Config.webviewHost plus "pay/home".
        webView.loadUrl(Config.webviewHost + "pay/home");
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder builder=new AlertDialog.Builder(MapActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }

                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }


    //加载UserInfo，并且向H5传值
    public void setToken() {
        // Clearing first means a logged-out user always sends an empty token, even if an old one
        // is still stored.
        canCleanToken();
        String cemaToken = App.getMyPreferences().getString("cema_token", "");
        // memberID defaults to 0 when none is stored, so a user with no saved id is sent as the
        // string "0".
        String memberID = String.valueOf(App.getMyPreferences().getLong("memberID", 0));
        UserInfoToJsBean userInfoToJsBean = new UserInfoToJsBean();

        userInfoToJsBean.setUserId(memberID);
        userInfoToJsBean.setToken(cemaToken);

        // The bean is serialized with fastjson and placed inside single quotes as the argument of
        // the page's loginCallback function; the call only has an effect once the page has defined
        // that function.
        webView.loadUrl("javascript:loginCallback('" + JSONObject.toJSONString(userInfoToJsBean) + "')");
    }

    //不是登录状态，清除token
    private void canCleanToken() {
        if (!EMUtil.isLogin()) {
            App.getPreferencesEditor().putString("cema_token", "").apply();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only fragments that implement ActivityProxy receive the restart.
        if (mFragment instanceof ActivityProxy) {
            ((ActivityProxy) mFragment).onRestart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Refreshing both the title fragment and this WebView on every resume makes a login or
        // logout done on another screen reach both pages.
        if (mapTitle != null) {
            ((MapTitle) mapTitle).setToken();
        }
        setToken();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity itself, the mirror of onResume where it
        // resumes after super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initOnCreate: the RxBus subscription, the map view and
        // the pay receiver.
        RxBus.getDefault().unRegister(this);
        mMapView.onDestroy();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly: the current fragment gets the first chance, then the title fragment's page
        // history, then the double-press exit.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //先交给当前fragment处理
                if (mFragment != null && mFragment.onKeyBack()) {
                    return true;
                }
                // When the title fragment is current and its WebView has history, onBackPressed
                // takes one step back in that page instead of starting the exit countdown.
                if (mFragment == mapTitle && mapTitle != null && ((MapTitle) mapTitle).webView.canGoBack()) {
                    onBackPressed();   // the title tab's page steps back first
                    return true;
                }
                exitBy2Click();     //双击退出App
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Exposes the presenter to other code holding this activity.
     */
    public MapPresenter getActivityPresenter() {
        return mPresenter;
    }

    /**
     * 双击退出App
     */
    private void exitBy2Click() {
        // A second press within two seconds of the first finishes the activity and ends the
        // process; each first press schedules its own new Timer to reset the flag.
        if (isExit) {
            finish();
            System.exit(0);
        } else {
            isExit = true;
            MToast.showToast(this, R.string.exit);
            // 2秒后重置退出标记
            new Timer().schedule(new TimerTask(){
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }

    private void switchFragment(BaseFragment fragment) {
        // Both the target and a current fragment are needed, so a null from getFragment or an
        // unset mFragment leaves the screen as it is and only logs.
        if (fragment != null && this.mFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A fragment added before is only shown again, keeping its state; a new one is added
            // with its class name as tag, the tag initBusiness searches for after recreation.
            if (fragment.isAdded()) {
                fragmentTransaction.hide(this.mFragment).show(fragment);
            } else {
                fragmentTransaction.hide(this.mFragment).add(R.id.fl_content, fragment, fragment.getClass().getName());
            }
            fragmentTransaction.commit();
            this.mFragment = fragment;
        } else {
            LogUtil.e(TAG, "fragment is null,can't switch fragment!");
        }
    }


    private void initBusiness(Bundle saveInstanceState) {
        // With no services there are no tabs, no fragment and no tab listener, so the screen shows
        // only the map.
        List<EmService> services = EMUtil.getServices(this);
        if (services == null || services.isEmpty()) {
            LogUtil.e(TAG, "sorry, no any business");
            return;
        }
        //只有一种业务的时候，导航隐藏
        if (services.size() == 1) {
            topTab.setVisibility(View.GONE);
        }
        for (EmService s : services) {   //设置顶部TAB tag
            TabLayout.Tab t = topTab.newTab().setText(s.serviceName);
            // Each tab carries its serviceTag, which onTabSelected reads to pick the fragment.
            t.setTag(s.serviceTag);
            topTab.addTab(t);
        }
        // After recreation the FragmentManager has already restored the old fragments; they are
        // looked up by their class-name tags and all hidden, so none overlap before the first
        // service is shown again.
        if (saveInstanceState != null) {   //查找存在的fragment
            FragmentManager manager = getSupportFragmentManager();
            mapDJ = (BaseFragment) manager.findFragmentByTag(DJFragmentName);
            mapZC = (BaseFragment) manager.findFragmentByTag(ZCFragmentName);
            mapPT = (BaseFragment) manager.findFragmentByTag(PTFragmentName);
            mapHY = (BaseFragment) manager.findFragmentByTag(HYFragmentName);
            mapZX = (BaseFragment) manager.findFragmentByTag(ZXFragmentName);
            mapRentCar = (BaseFragment) manager.findFragmentByTag(RentCarFragmentName);
            mapGas = (BaseFragment) manager.findFragmentByTag(GASFragmentName);
            mapTitle = (BaseFragment) manager.findFragmentByTag(TitleFragmentName);
            FragmentTransaction ft = manager.beginTransaction();
            BaseFragment[] bfs = {mapDJ, mapZC, mapPT, mapHY, mapZX, mapRentCar, mapGas, mapTitle};
            for (BaseFragment f : bfs) {   //循环遍历隐藏fragment
                if (f != null) {
                    ft.hide(f);
                }
            }
            ft.commit();
        }

        // The first service in the list decides the starting fragment; an unmatched tag leaves
        // mFragment null, which showFirstFragment only logs and which also stops switchFragment
        // from switching later.
        switch (services.get(0).serviceTag) {   // 第一个业务的 serviceTag
            case "service_daijia":
                if (mapDJ == null) {
                    mapDJ = getFragment(DJFragmentName);
                }
                mFragment = mapDJ;
                break;
            case "service_zhuanche":
                if (mapZC == null) {
                    mapZC = getFragment(ZCFragmentName);
                }
                mFragment = mapZC;
                break;
            case "service_zuche":
                if (mapRentCar == null) {
                    mapRentCar = getFragment(RentCarFragmentName);
                }
                mFragment = mapRentCar;
                break;
            case "service_paotui":
                if (mapPT == null) {
                    mapPT = getFragment(PTFragmentName);
                }
                mFragment = mapPT;
                break;
            case "service_huoyun":
                if (mapHY == null) {
                    mapHY = getFragment(HYFragmentName);
                }
                mFragment = mapHY;
                break;
            case "service_zhuanxian":
                if (mapZX == null) {
                    mapZX = getFragment(ZXFragmentName);
                }
                mFragment = mapZX;
                break;
            case "service_custom_title":
                if (mapTitle == null) {
                    // showHome(true) is applied only to a newly created title fragment; a restored
                    // one keeps the state it had.
                    mapTitle = getFragment(TitleFragmentName);
                    ((MapTitle) mapTitle).showHome(true);
                }
                mFragment = mapTitle;
                break;

            case "service_gas_station":  //特惠加油
                if (mapGas == null) {
                    mapGas = getFragment(GASFragmentName);
                }
                mFragment = mapGas;
                break;

            default:
                break;
        }
        showFirstFragment(mFragment);
        // The listener is attached only after all tabs are added, so TabLayout's automatic
        // selection of the first added tab does not call onTabSelected; the first fragment is
        // shown by showFirstFragment instead.
        topTab.clearOnTabSelectedListeners();   //清除以前的监听
        topTab.addOnTabSelectedListener(this);  //监听Tab切换
    }

    /**
     * 显示第一个业务的fragment
     */
    private void showFirstFragment(BaseFragment firstFragment) {
        // A restored fragment, hidden in initBusiness, is shown again; a new one is added under
        // its class-name tag. In both cases the status window is then set to 10002.
        if (firstFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (firstFragment.isAdded()) {
                fragmentTransaction.hide(this.mFragment).show(firstFragment);

            } else
                fragmentTransaction.add(R.id.fl_content, firstFragment, firstFragment.getClass().getName());

            fragmentTransaction.commit();
            this.mFragment = firstFragment;
        } else {
            LogUtil.e(TAG, "sorry,first fragment is null");
        }
        setWindowStatus(10002);
    }

    /**
     * Maps the current fragment's class name back to its service tag so showNearDrivers can drop
     * results for other tabs; the gas-station and any unknown fragment give null.
     */
    private String currentType() {
        if (mFragment == null) {
            return null;
        }
        String name = mFragment.getClass().getName();
        String type = null;
        if (TextUtils.equals(name, DJFragmentName)) {
            type = "service_daijia";
        } else if (TextUtils.equals(name, HYFragmentName)) {
            type = "service_huoyun";
        } else if (TextUtils.equals(name, PTFragmentName)) {
            type = "service_paotui";
        } else if (TextUtils.equals(name, TitleFragmentName)) {
            type = "service_custom_title";
        } else if (TextUtils.equals(name, ZCFragmentName)) {
            type = "service_zhuanche";
        } else if (TextUtils.equals(name, ZXFragmentName)) {
            type = "service_zhuanxian";
        } else if (TextUtils.equals(name, RentCarFragmentName)) {
            type = "service_zuche";
        }
        return type;
    }

    //按业务类型显示在线车辆数
    private void setNumber(int realNumb, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String tipNumb = null;
        String tipText = null;
        switch (key) {
            case "service_daijia":
                tipNumb = getString(R.string.wei_si_fu);
                tipText = getString(R.string.shang_che);
                break;
            case "service_zhuanche":
                tipNumb = getString(R.string.liang_che);
                tipText = getString(R.string.shang_che);
                break;
            case "service_huoyun":
                tipNumb = getString(R.string.liang_che);
                tipText = getString(R.string.shang_huo);
                break;
            default:
                return;
        }
        driverNumber.setText(String.valueOf(realNumb) + "\n" + tipNumb);
        serviceTip.setText(tipText);
    }

    /**
     * 更新地址
     * 地址获取中状态
     */
    @Override
    public void showStartAddress(Site data) {

        // A null site or a zero latitude or longitude counts as a failed lookup and sets status
        // 10004 instead of passing the site on.
        if (data == null || data.latitude == 0D || data.longitude == 0D) {   //地址为空 获取地址失败 修改状态
            setWindowStatus(10004);
            return;
        }
        // Only fragments implementing SiteFragment receive the address.
        if (mFragment instanceof SiteFragment) { //更新地址
            ((SiteFragment) mFragment).showStartAddress(data);
        }
    }

    @Override
    public void showNearDrivers(List<Driver> drivers, String type) {

        // Results can arrive after the user has switched tabs; any list whose type differs from
        // the current tab is dropped without touching the window or map.
        if (!TextUtils.equals(currentType(), type)) {
            return;
        }

        Site site = mPresenter.getStartSite();

        // Status choice: a null list sets 10004 for every type; for types other than
        // "service_paotui" an empty list sets 10005 and a non-empty one sets 10001 with the count;
        // "service_paotui" always sets 10006 and fills its own window, even for an empty list.
        if (drivers == null) {   //获取数据失败
            setWindowStatus(10004);
        } else if (!"service_paotui".equals(type)) {
            if (drivers.isEmpty()) {
                setWindowStatus(10005);
            } else {
                setWindowStatus(10001);
                setNumber(drivers.size(), currentType());
            }
        } else {//跑腿
            setWindowStatus(10006);
            setPTWindow(site, drivers);
        }

        if (overlayManager == null) {
            return;
        }
        // Old markers are cleared and the overlay is re-centered on the presenter's start site
        // before drawing, so markers of an earlier type or position never remain.
        overlayManager.removeFromMap();
        overlayManager.setType(type);
        if (site != null) {
            overlayManager.setCentLatLng(new ELatLng(site.latitude, site.longitude));
        }
        if (drivers != null && !drivers.isEmpty()) {
            overlayManager.setDrivers(drivers);
            overlayManager.addToMap();
        } else if (eMap != null && canZoom) {
            canZoom = false;
            eMap.setZoomTo(DEFAULT_ZOOM_LEVEL);
        }
        // Reached with canZoom still true only when drivers were drawn or eMap is null. For
        // example, just after a tab switch with 3 drivers the overlay is drawn, zoomToSpan frames
        // them and canZoom becomes false, so the next refresh with 3 drivers leaves the zoom
        // alone.
        if (canZoom) {   //无人工调节 整理地图覆盖物
            canZoom = false;
            overlayManager.zoomToSpan();
        }
    }

    private void setPTWindow(Site site, List<Driver> drivers) {
        // The view belongs to status 10006 inside the MultiStateView; it shows the start site's
        // name and the driver count, 0 for a null list.
        View view = driverInfo.getView(10006);
        if (site == null || view == null) {
            return;
        }
        TextView startTV = view.findViewById(R.id.pt_start);
        TextView driverNoTV = view.findViewById(R.id.driver_no);
        startTV.setText(site.name);
        driverNoTV.setText(String.valueOf(drivers == null ? 0 : drivers.size()));
    }


    /**
     * 更新选定的经纬度
     *
     * @param latitude
     * @param longitude
     */
    @Override
    public void updateMyLocation(double latitude, double longitude, float direction) {
        // Before the map is ready the location is dropped, not stored; onMapReady instead starts
        // from the position saved in preferences.
        if (eMap == null) {
            return;
        }
        ELocationData data = new ELocationData.Builder()
                .direction(direction)
                .latitude(latitude)
                .longitude(longitude)
                .build();
        eMap.setMyLocationData(data);
        // updateMapStatus skips a zero coordinate, but the animateLatLngZoom below it does not
        // check for zero.
        updateMapStatus(latitude, longitude);
        eMap.animateLatLngZoom(latitude, longitude, DEFAULT_ZOOM_LEVEL);
    }

    @Override
    public void updateMapStatus(double latitude, double longitude) {
        // A zero latitude or longitude is treated as no position, so the camera is left where it
        // is.
        if (eMap != null && latitude != 0D && longitude != 0D) {
            eMap.animateLatLngZoom(latitude, longitude, DEFAULT_ZOOM_LEVEL);
        }
    }


    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void setWindowStatus(int status) {
        // Every status change in this activity passes through here, including the codes set by
        // showStartAddress, showNearDrivers and the tab handlers.
        driverInfo.setStatus(status);
    }

    //切换业务
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a tag is ignored, leaving the current fragment, overlay and window
        // unchanged.
        String siTag = (String) tab.getTag();
        if (TextUtils.isEmpty(siTag)) {
            return;
        }
        // Each switch starts with the window visible, markers cleared and canZoom re-armed, so the
        // new service's first driver result can reframe the map.
        driverInfo.setVisibility(View.VISIBLE);
        if (overlayManager != null) {
            overlayManager.removeFromMap();
        }
        canZoom = true; //手动切换允许自动调整地图尺寸
        switch (siTag) {
            case "service_daijia":
                if (mapDJ == null) {
                    mapDJ = getFragment(DJFragmentName);
                }
                switchFragment(mapDJ);
                break;
            case "service_zhuanche":
                if (mapZC == null) {
                    mapZC = getFragment(ZCFragmentName);
                }
                switchFragment(mapZC);
                break;
            case "service_zuche":
                if (mapRentCar == null) {
                    mapRentCar = getFragment(RentCarFragmentName);
                }
                switchFragment(mapRentCar);
                // The rent-car tab hides the status window and resets the zoom itself, since the
                // check at the end sets 10002 only while the window is visible.
                driverInfo.setVisibility(View.INVISIBLE);
                if (eMap != null) {
                    eMap.setZoomTo(DEFAULT_ZOOM_LEVEL);
                }

                break;
            case "service_paotui":
                if (mapPT == null) {
                    mapPT = getFragment(PTFragmentName);
                }
                switchFragment(mapPT);
                break;
            case "service_huoyun":
                if (mapHY == null) {
                    mapHY = getFragment(HYFragmentName);
                }
                switchFragment(mapHY);
                break;
            case "service_zhuanxian":
                if (mapZX == null) {
                    mapZX = getFragment(ZXFragmentName);
                }
                switchFragment(mapZX);
                driverInfo.setVisibility(View.INVISIBLE);
                break;
            case "service_custom_title":
                if (mapTitle == null) {
                    mapTitle = getFragment(TitleFragmentName);
                    ((MapTitle) mapTitle).showHome(true);
                }
                switchFragment(mapTitle);
                break;
            case "service_gas_station":  //特惠加油
                if (mapGas == null) {
                    mapGas = getFragment(GASFragmentName);
                }
                switchFragment(mapGas);
                break;

            default:
                break;
        }
        // Only tabs that left the window visible reset it to 10002; the rent-car and
        // "service_zhuanxian" tabs made it INVISIBLE and keep it that way.
        if (driverInfo.getVisibility() == View.VISIBLE) {
            setWindowStatus(10002);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //driverInfo被点击：无司机时拨打热线，跑腿时选择起点
    @Override
    public void onClickState(int state, View view) {

        // Status 10005 (the empty-list status from showNearDrivers) calls the hotline stored under
        // the "hot line phone" key, which is null when none is stored; CALL_PHONE is requested
        // with request code 1 and denial or rationale are handled by EMUtil.
        if (state == 10005) {
            final String hotLine = App.getMyPreferences().getString("hot line phone", null);
            requestPermission(new PermissionUtil.PermissionCallBack() {
                @Override
                public void onGranted(int requestCode) {
                    SysUtil.callPhone(MapActivity.this, hotLine);
                }

                @Override
                public void onDenied(int requestCode) {
                    EMUtil.handleDenied(MapActivity.this, rootView, R.string.tips2);
                }

                @Override
                public void showRationale(String[] permissions, int requestCode) {
                    EMUtil.handleRationale(MapActivity.this, rootView, R.string.tips, permissions, requestCode);
                }
            }, 1, "android.permission.CALL_PHONE");
        } else if (state == 10006 && mFragment instanceof PTBehavior) {
            ((PTBehavior) mFragment).choiceStartSite();
        }
    }


    //初始化mapview 设置地图按钮 注册地图事件监听
    @Override
    public void onMapReady(EMap eMap) {
        // Gesture and control settings are applied on the view before the null check, so they take
        // effect even when no map object arrives.
        mMapView.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)
                .setMyLocationButtonEnabled(false)
                .setBuildingsEnabled(true)
                .setCompassEnabled(false)
                .setTiltGesturesEnabled(true)
                .setRotateGesturesEnabled(false);
        if (eMap == null) {
            LogUtil.e(TAG, "EMap is null !");
            return;
        }
        this.eMap = eMap;
        // The overlay manager and the camera listener are set up only here, once the map exists,
        // which is why the methods using them check for null first.
        overlayManager = new DriverOverlayManager(eMap, this);
        eMap.setOnMapStatusChangeListener(this);

        SharedPreferences preferences = App.getMyPreferences();
        // The last position is stored as floats and read back as doubles; with nothing stored both
        // default to 0 and the camera animates to 0, 0.
        double lat = preferences.getFloat("lat", 0F);
        double lng = preferences.getFloat("lng", 0F);
        float direction = preferences.getFloat("direction", 0F);
        ELocationData data = new ELocationData.Builder()
                .direction(direction)
                .latitude(lat)
                .longitude(lng)
                .build();
        this.eMap.setMyLocationData(data);
        eMap.animateLatLngZoom(lat, lng, DEFAULT_ZOOM_LEVEL);

        // Only when EMapView.MAP_TYPE equals EMapView.BAIDU_MAPVIEW is the start position geocoded
        // right away here.
        if (TextUtils.equals(EMapView.MAP_TYPE, EMapView.BAIDU_MAPVIEW)) {//百度地图
            mPresenter.startReverseGeoCode(lat, lng);
        }
    }


    @Override
    public void onMapStatusChangeStart(EMapStatus status) {

        // The info window of a tapped marker is closed as soon as the camera starts moving; eMap
        // is set by onMapReady before this listener is registered, so it is not null here.
        eMap.hideInfoWindow();
    }


    @Override
    public void onMapStatusChangeFinish(EMapStatus status) {

        // The center pointer plays its animation after every finished move, even one that is not
        // geocoded.
        EMUtil.lcAnimation(centerPointer);

        // isLimitGeo is a one-shot flag held by the presenter: when set, this finished move is not
        // geocoded and the flag is cleared for the next one.
        if (mPresenter.isLimitGeo) {
            mPresenter.isLimitGeo = false;
            return;
        }
        // The new map center is geocoded as the start address only with a network; offline the
        // user gets a toast and the window shows 10004.
        if (SysUtil.isNetworkConnected(this)) {
            double lat = status.target.latitude;
            double lng = status.target.longitude;
            mPresenter.startReverseGeoCode(lat, lng);
        } else {
            MToast.showToast(this, R.string.net_error);
            setWindowStatus(10004);
        }

    }


    @Override
    public void onMapStatusChange(EMapStatus status) {

    }


    /**
     * The class must exist in the build, extend BaseFragment and have a public no-argument
     * constructor; when it is missing or cannot be instantiated the error is printed and null is
     * returned, which switchFragment and showFirstFragment then only log.
     */
    private BaseFragment getFragment(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        BaseFragment fragment = null;
        try {
            fragment = (BaseFragment) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are results while the current fragment is
        // not a PayBehavior.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null && mFragment instanceof PayBehavior) {
            // A "pay_result" extra goes to handleUnionPayResult; any other OK result is read from
            // the "result" extra and goes to handleBestPayResult.
            if (data.hasExtra("pay_result")) {    //银联
                String pay_result = data.getExtras().getString("pay_result");
                ((PayBehavior) mFragment).handleUnionPayResult(pay_result);
            } else { //翼支付
                String pay_result = data.getStringExtra("result");
                ((PayBehavior) mFragment).handleBestPayResult(pay_result);
            }
        }
    }

    /**
     * Created and registered in initOnCreate and unregistered in onDestroy.
     */
    CeMaPayReceiver receiver;

    @Override
    public void onGetCeMaPayResult(String result, String orderNumber) {
        // Pay broadcasts matter only to the title fragment; if it was never created the result is
        // dropped.
        if (mapTitle != null) {
            ((MapTitle) mapTitle).payStatus(result, orderNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // While the title fragment is visible and its WebView has history, back steps through the
        // page; otherwise the default handling runs, which finishes the activity.
        if (mapTitle != null && !mapTitle.isHidden()) {
            if (((MapTitle) mapTitle).webView.canGoBack()) {
                ((MapTitle) mapTitle).webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog cannot be cancelled and offers only the update button; if canDownloadState
     * returns false the click does nothing more and the dialog closes, otherwise AppInnerDownLoder
     * downloads from downUrl using title as its name.
     */
    private void forceUpdate(Context context, String title, final String downUrl, String content) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title + "又更新咯！");
        builder.setMessage(content);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean canDownload = MapActivity.this.canDownloadState();
                if (!canDownload) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(MapActivity.this, downUrl, title);


            }
        }).setCancelable(false).create().show();

    }


    //判断当前下载应用是否可用
    private boolean canDownloadState() {
        try {
            // Asks for the enabled state of the system downloads provider package; any of the
            // three disabled states means a download cannot start, so false is returned.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }



    /**
     * The optional variant: cancelling does nothing, confirming runs the same download check and
     * download as forceUpdate.
     */
    private void normalUpdate(Context context, String title, final String downUrl, String content) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否更新？");
        builder.setMessage(content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean canDownload = MapActivity.this.canDownloadState();
                if (!canDownload) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(MapActivity.this, downUrl, title);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Returns the installed versionName, or null if the package lookup throws
     * NameNotFoundException.
     */
    public static String versionName() {
        PackageManager packageManager = App.getContext().getPackageManager();
        String packageVersionName = null;
        try {
            packageVersionName = packageManager.getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageVersionName;

    }


    private void getUpdateInfo() {
        // The HTTP call runs on a new thread because OkHttpTools.post returns the response body
        // directly; parsing and dialogs are posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request body is an empty JSON object posted to Config.cmHost plus
                    // "passenger/appUp".
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    final String response = OkHttpTools.post(Config.cmHost + "passenger/appUp", jsonObject.toString());
                    MapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VersionInfoBean versionInfoBean = JSONObject.parseObject(response, VersionInfoBean.class);
                            // A null bean or missing data means no update information, and nothing
                            // is shown.
                            if (versionInfoBean == null || versionInfoBean.getData() == null) return;
                            Log.i("devlog", "版本号是 " + versionName());
                            Log.i("devlog", "更新数据是 " + response);
                            // Versions are compared as plain strings, so any difference prompts an
                            // update: server "2.1.0" against installed "2.0.9" prompts, and so
                            // does "2.0.0" against "2.1.0".
                            if (!versionInfoBean.getData().getVersion().equals(versionName())) {//不相等的情况下需要更新
                                // isForced 1 shows the dialog that cannot be dismissed; any other
                                // value shows the optional one.
                                if (versionInfoBean.getData().getIsForced() == 1) {//为1.强制更新。为0，非强制
                                    forceUpdate(MapActivity.this, "安达打车", versionInfoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                                } else {
                                    normalUpdate(MapActivity.this, "安达打车", versionInfoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                                }
                            }
                        }
                    });
                }catch (IOException e){
                    MapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast(MapActivity.this,"获取更新数据失败，请重试");
                        }
                    });
                    e.printStackTrace();
                }catch (Exception e){
                    MapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast(MapActivity.this,"获取更新数据失败，请重试");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
