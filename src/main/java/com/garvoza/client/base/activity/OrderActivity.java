/*
 * Shows the user's orders for each enabled business service. Each service has its own fragment in
 * fl_content, and only one is visible at a time. initViews picks the first fragment from the
 * launching Intent's service tag, or else the first service. It creates fragments lazily by
 * reflection from class names and builds one tab per service whose selection switches fragments.
 * mFragment tracks the visible fragment, and showFirstFragment and switchFragment keep it in step
 * with their transactions. A broadcast receiver passes pay results to the MapTitle fragment, and
 * back presses first walk back through that fragment's web history.
 */
package com.garvoza.client.base.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.behavior.OrdersBehavior;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.receiver.CeMaPayReceiver;
import com.garvoza.client.base.receiver.CemaPayListener;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.NotificaionUtils;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.List;

/**
 * 所有订单
 */
@Route(path = "/base/OrderActivity")
public class OrderActivity extends GeneralActivity implements CemaPayListener {

    private static final String TAG              = "OrderActivity";
    /**
     * Fully qualified class names, used both for reflection in getFragment and as fragment tags.
     * Fragments are added with getClass().getName() as their tag, so findFragmentByTag with these
     * names finds them again after recreation.
     */
    private static final String DJFragmentName   = "com.garvoza.client.daijia.fragment.OrderDJFragment";
    private static final String ZCFragmentName   = "com.garvoza.client.zhuanche.fragment.OrderZCFragment";
    private static final String HYFragmentName   = "com.garvoza.client.freight.fragment.OrderHYFragment";
    private static final String PTFragmentName   = "com.garvoza.client.paotui.fragment.OrderPTFragment";
    private static final String ZXFragmentName   = "com.garvoza.client.zhuanxian.fragment.OrderZXFragment";
    private static final String RentFragmentName = "com.garvoza.client.rentcar.fragmnet.RentOrderManage";
    private static final String GasFragmentName  = "com.garvoza.client.gasstation.fragment.GasOrderFragment";
    private static final String TitleFragmentName  = "com.garvoza.client.base.fragment.MapTitle";
    @BindView(R2.id.toolbar)
    Toolbar   toolbar;
    @BindView(R2.id.top_tab)
    TabLayout topTab;

    CeMaPayReceiver receiver;

    private BaseFragment djFragment;
    private BaseFragment zcFragment;
    private BaseFragment hyFragment;
    private BaseFragment ptFragment;
    private BaseFragment zxFragment;
    private BaseFragment rentFragment;
    /**
     * The fragment currently shown; switchFragment hides it before showing the next one.
     */
    private BaseFragment mFragment;
    private BaseFragment gasFragment;// 加油
    /**
     * Created only for the "service_custom_title" tab; the pay-result callback and back handling
     * use it only when it is non-null.
     */
    private BaseFragment mapTitle;// 自定订单列表

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.my_order));
        receiver = new CeMaPayReceiver();
        receiver.setListener(this);
        // Listens for "cema_pay_result" broadcasts and reports to this activity as its listener.
        // onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter("cema_pay_result");
        SysUtil.registerAppReceiver(this, receiver, filter);
        initViews(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads orders, but only when the shown fragment implements
        // OrdersBehavior.
        if (mFragment instanceof OrdersBehavior) {
            ((OrdersBehavior) mFragment).refreshOrders();
        }
    }

    @Override
    protected void onDestroy() {
        NotificaionUtils.cancel(this, 98);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews(Bundle savedInstanceState) {
        // 加载主框架(初始显示)
        List<EmService> orderServices = EMUtil.getOrderServices(this);
        // With no services nothing is added, no tab is built, and the content area stays empty.
        if (orderServices == null || orderServices.isEmpty()) {
            LogUtil.e(TAG, "sorry, no any business");
            return;
        }

        // 上一个界面启动时传过的tag
        String jumpTag = getIntent().getStringExtra("this_is_service_flag");

        // 检测当前是否已经有fragment添加
        if (savedInstanceState != null) {  // 如果是重启
            // 找回重启前已添加的fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the FragmentManager has already restored the old fragments.
            // Fetching them by tag points the fields at those instances instead of adding
            // duplicates.
            djFragment = (BaseFragment) fragmentManager.findFragmentByTag(DJFragmentName);
            hyFragment = (BaseFragment) fragmentManager.findFragmentByTag(HYFragmentName);
            ptFragment = (BaseFragment) fragmentManager.findFragmentByTag(PTFragmentName);
            zcFragment = (BaseFragment) fragmentManager.findFragmentByTag(ZCFragmentName);
            zxFragment = (BaseFragment) fragmentManager.findFragmentByTag(ZXFragmentName);
            rentFragment = (BaseFragment) fragmentManager.findFragmentByTag(RentFragmentName);
            gasFragment = (BaseFragment) fragmentManager.findFragmentByTag(GasFragmentName);
            mapTitle = (BaseFragment) fragmentManager.findFragmentByTag(TitleFragmentName);
            // 全部隐藏
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every recovered fragment is hidden so that only the one chosen below becomes
            // visible; null entries are services never opened before.
            BaseFragment[] fragments = {djFragment, zcFragment, ptFragment,
                    hyFragment, zxFragment, rentFragment, gasFragment, mapTitle};
            for (BaseFragment fragment : fragments) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            transaction.commit();

            // On recreation the Intent's tag is replaced, so the first service is shown again.
            jumpTag = orderServices.get(0).serviceTag;
        }

        // This fallback also keeps a null tag out of the String switch. For example, services
        // [service_daijia, service_huoyun] with no extra give service_daijia.
        if (TextUtils.isEmpty(jumpTag)) {
            jumpTag = orderServices.get(0).serviceTag;
        }


        // 显示所需跳转的模块
        switch (jumpTag) {
            // Each case reuses an existing fragment or creates one. A tag that matches no case, or
            // a class that getFragment cannot load, leaves mFragment null, and showFirstFragment
            // then only logs.
            case "service_daijia":
                if (djFragment == null) {
                    djFragment = getFragment(DJFragmentName);
                }
                mFragment = djFragment;
                break;
            case "service_zhuanche":
                if (zcFragment == null) {
                    zcFragment = getFragment(ZCFragmentName);
                }
                mFragment = zcFragment;
                break;
            case "service_zuche":
                if (rentFragment == null) {
                    rentFragment = getFragment(RentFragmentName);
                }
                mFragment = rentFragment;
                break;
            case "service_paotui":
                if (ptFragment == null) {
                    ptFragment = getFragment(PTFragmentName);
                }
                mFragment = ptFragment;
                break;
            case "service_huoyun":
                if (hyFragment == null) {
                    hyFragment = getFragment(HYFragmentName);
                }
                mFragment = hyFragment;
                break;
            case "service_zhuanxian":
                if (zxFragment == null) {
                    zxFragment = getFragment(ZXFragmentName);
                }
                mFragment = zxFragment;
                break;
            case "service_gas_station":// 加油
                if (gasFragment == null) {
                    gasFragment = getFragment(GasFragmentName);
                }
                mFragment = gasFragment;
                break;
            case "service_custom_title":// 订单列表
                // showHome(false) is called only on a newly created MapTitle, not again on a
                // recovered one.
                if (mapTitle == null) {
                    mapTitle = getFragment(TitleFragmentName);
                    ((MapTitle) mapTitle).showHome(false);
                }
                mFragment = mapTitle;
                break;
        }
        showFirstFragment(mFragment);

        // With a single service the tab bar is hidden and never gets a listener.
        if (orderServices.size() <= 1) {// 只有一个服务的时候
            topTab.setVisibility(View.GONE);
        } else {
            // 初始化tab
            TabLayout.Tab selectTab = null;
            for (EmService service : orderServices) {
                TabLayout.Tab tab = topTab.newTab().setText(service.serviceName);
                tab.setTag(service.serviceTag);
                // For example, services [service_daijia, service_zhuanche] launched with
                // service_zhuanche mark the second tab for selection.
                if (TextUtils.equals(service.serviceTag, jumpTag)) {
                    selectTab = tab;
                }
                topTab.addTab(tab);
            }
            // 选中所需跳转的模块对应的tab
            if (selectTab != null) {
                selectTab.select();
            }

            // The listener is attached only after the tabs are added and the target tab is
            // selected. Those first selections therefore do not call switchFragment over the
            // fragment already shown.
            topTab.clearOnTabSelectedListeners();

            topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    String tag = (String) tab.getTag();
                    LogUtil.d(TAG, "tab tag --> " + tag);
                    // A tab without a tag, or with a tag that matches no case, is ignored and the
                    // current fragment stays.
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    switch (tag) {
                        case "service_daijia":
                            if (djFragment == null) {
                                djFragment = getFragment(DJFragmentName);
                            }
                            switchFragment(djFragment);
                            break;
                        case "service_zhuanche":
                            if (zcFragment == null) {
                                zcFragment = getFragment(ZCFragmentName);
                            }
                            switchFragment(zcFragment);
                            break;
                        case "service_zuche":
                            if (rentFragment == null) {
                                rentFragment = getFragment(RentFragmentName);
                            }
                            switchFragment(rentFragment);
                            break;
                        case "service_paotui":
                            if (ptFragment == null) {
                                ptFragment = getFragment(PTFragmentName);
                            }
                            switchFragment(ptFragment);
                            break;
                        case "service_huoyun":
                            if (hyFragment == null) {
                                hyFragment = getFragment(HYFragmentName);
                            }
                            switchFragment(hyFragment);
                            break;
                        case "service_zhuanxian":
                            if (zxFragment == null) {
                                zxFragment = getFragment(ZXFragmentName);
                            }
                            switchFragment(zxFragment);
                            break;
                        case "service_gas_station":// 加油
                            if (gasFragment == null) {
                                gasFragment = getFragment(GasFragmentName);
                            }
                            switchFragment(gasFragment);
                            break;
                        case "service_custom_title":// 订单列表
                            if (mapTitle == null) {
                                mapTitle = getFragment(TitleFragmentName);
                                ((MapTitle) mapTitle).showHome(false);
                            }
                            switchFragment(mapTitle);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    // 显示第一个fragment
    private void showFirstFragment(BaseFragment firstFragment) {
        // Called only from initViews, where mFragment was already set to firstFragment. An already
        // added fragment is therefore hidden and shown in one transaction and ends up visible,
        // while a new one is added with its class name as tag.
        if (firstFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (firstFragment.isAdded()) {
                transaction.hide(mFragment).show(firstFragment);
            } else {
                transaction.add(R.id.fl_content, firstFragment, firstFragment.getClass().getName());
            }
            transaction.commit();
            mFragment = firstFragment;
        } else {
            LogUtil.e(TAG, "sorry,first fragment is null");
        }
    }

    // 切换fragment
    private void switchFragment(BaseFragment fragment) {
        // Needs both a current and a target fragment; if either is null, the tap changes nothing.
        if (mFragment == null || fragment == null) return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.hide(mFragment).show(fragment);
        } else {
            // The tag is the class name, which matches the constants used for lookup after
            // recreation.
            transaction.hide(mFragment).add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
        transaction.commit();
        // mFragment moves to the new fragment after the commit, so the next switch hides this one.
        mFragment = fragment;
    }

    // 按类名反射创建fragment
    private BaseFragment getFragment(String fragmentName) {
        if (TextUtils.isEmpty(fragmentName)) {
            return null;
        }
        BaseFragment fragment = null;
        try {
            // Needs a public no-argument constructor. A missing class or a failed instantiation
            // prints the stack trace and returns null, which callers treat as no fragment.
            Class clazz = Class.forName(fragmentName);
            fragment = (BaseFragment) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Pay results reach only the MapTitle fragment and are dropped when it was never created.
     */
    @Override
    public void onGetCeMaPayResult(String result, String orderNumber) {
        // 给mapTitle fragment 回调结果
        if (mapTitle != null) {
            ((MapTitle) mapTitle).payStatus(result, orderNumber);
        }
    }

    /**
     * While the order web page is visible and has history, back moves the web view back; otherwise
     * the activity handles back as usual.
     */
    @Override
    public void onBackPressed() {
        // 订单列表网页可回退时先回退网页
        if (mapTitle != null && !mapTitle.isHidden()) {
            MapTitle webTitle = (MapTitle) mapTitle;
            if (webTitle.webView.canGoBack()) {
                webTitle.webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
