/*
 * Helpers shared by the client's screens, mostly reading and writing the app's SharedPreferences
 * through App. saveMember writes the "login" flag and member fields, isLogin reads the flag,
 * getUrlParameter reads the saved location and company id, and loginOut clears everything except
 * the location and "doubleFactor" keys. It also works out coupon prices, status text and colour
 * for orders of five business codes, and the ordered list of enabled services. getServices depends
 * on getServiceSort, which switches on Config.MAIN_SERVICE and throws when that value has no case.
 */
package com.garvoza.client.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.EmService;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.AnimationUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.MToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EMUtil {
	private static final String TAG = "EMUtil";
	/**
	 * 如果栈顶是指定页面,就finish它
	 */
	public static void finishCurrentTop(String localClassName) {
		// The match is a substring test, so a short name such as "Login3Activity" also matches a
		// top page named "base.login.Login3Activity".
		if (equalTopActivity(localClassName)) {
			ActivityManager.getInstance().finishTopActivity();
		}
	}

	/**
	 * 判断栈顶页面是否为指定页面
	 */
	public static boolean equalTopActivity(String localClassName) {
		// An empty or null top name never matches, so nothing is finished when the stack is empty.
		String topLocalClassName = ActivityManager.getInstance().getTopLocalClassName();
		return !TextUtils.isEmpty(topLocalClassName) && topLocalClassName.contains(localClassName);
	}

	/**
	 * 判断当前时间数是否在上个时间数的次日的指定时间之后
	 *
	 * @return 在之后
	 */
	public static boolean isNextDay(long preTime) {
		long current = System.currentTimeMillis();//当前时间戳
		Date date = new Date(current);
		final Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(date);
		date = new Date(preTime);
		final Calendar preCalendar = Calendar.getInstance();
		preCalendar.setTime(date);
		// Calendar is lenient by default, so adding one day to the last day of a month rolls into
		// the first day of the next month.
		preCalendar.set(Calendar.DATE, preCalendar.get(Calendar.DATE) + 1);
		// The threshold is midnight at the start of the day after preTime. For example, a preTime
		// at 14:00 gives the next day's 00:00:00, so true is returned from that moment on, not 24
		// hours later.
		preCalendar.set(Calendar.HOUR_OF_DAY, 0);
		preCalendar.set(Calendar.MINUTE, 0);
		preCalendar.set(Calendar.SECOND, 0);
		return currentCalendar.after(preCalendar);
	}

	public static String getAgreementUrl() {
		return Config.djHost + "member/api/rest/v3/agreement?" + getUrlParameter();
	}

	public static String getServicePriceUrl() {
		return Config.djHost + "member/api/rest/v3/listAreas?" + getUrlParameter();
	}

	private static String getUrlParameter() {
		SharedPreferences myPreferences = App.getMyPreferences();
		float latitude = myPreferences.getFloat("lat", 0.0f);
		float longitude = myPreferences.getFloat("lng", 0.0f);
		String params = null;
		// Latitude and longitude are added only when both saved values are non-zero, since 0 is
		// the default when no location was saved.
		if (latitude != 0.0f && longitude != 0.0f) {
			params = "latitude=" + latitude;
			params += "&longitude=" + longitude;
		}
		if (!TextUtils.isEmpty(Config.AC_KEY)) {
			params += "&AC_KEY=" + Config.AC_KEY;
		}
		// The company id comes from the "memberCompanyId" key that saveMember writes; it defaults
		// to 0 if that key is missing.
		if (isLogin()) {
			long cid = myPreferences.getLong("memberCompanyId", 0L);
			params += "&companyId=" + cid;
		}
		return params;
	}

	public static void saveMember(String phone, Member member) {
		SharedPreferences.Editor editor = App.getPreferencesEditor();
		// The phone is stored encrypted with AesUtil.KEY, so readers must decrypt it with the same
		// key.
		editor.putString("phone", AesUtil.aesEncrypt(phone, AesUtil.KEY));
		// The login flag is set even when member is null, so isLogin turns true after any call.
		editor.putBoolean("login", true);
		if (member != null) {
			editor.putLong("memberCompanyId", member.memberCompanyId);
			editor.putBoolean("memberInBlackList", member.memberInBlackList);
			editor.putInt("limitAmounts", member.limitAmounts);
			editor.putLong("memberID", member.memberId);
			editor.putString("user_name", member.memberName);
			editor.putString("user_photo", member.memberHead);
			editor.putBoolean("can_sign_pay", member.memberCanSign);
			//保存完整的会员信息
			editor.putString("member_key", GsonUtil.toJson(member));
		}
		// apply() writes asynchronously, but later reads through the same SharedPreferences
		// already see the new values.
		editor.apply();
	}

	/**
	 * 登出清空数据(保留定位等信息),重新跳转登录页面
	 */
	public static void loginOut(Activity activity) {
		if (activity == null || null == App.getMyPreferences()) return;
		SharedPreferences preferences = App.getMyPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		// Location, business and "doubleFactor" values are read before clear() so they can be
		// written back. The rest of the member data is dropped.
		String oldCity = preferences.getString("city", null);
		String oldAddress = preferences.getString("address", null);
		float oldLat = preferences.getFloat("lat", 0);
		float oldLng = preferences.getFloat("lng", 0);
		float oldAcc = preferences.getFloat("accuracy", 0);
		float oldDirec = preferences.getFloat("direction", 0);
		String oldBus = preferences.getString("business", null);
		//本地存储数据
		boolean doubleFactor = preferences.getBoolean("doubleFactor", false);
		// On apply, the editor performs clear() before any put, so the values put below survive
		// even though they share this editor.
		editor.clear();
		editor.putFloat("lat", oldLat);
		editor.putFloat("lng", oldLng);
		editor.putFloat("accuracy", oldAcc);
		editor.putFloat("direction", oldDirec);
		editor.putString("business", oldBus);
		editor.putString("address", oldAddress);
		editor.putString("city", oldCity);
		editor.putBoolean("doubleFactor", doubleFactor);
		editor.apply();
		// The login page is started before the others are finished, passing the login page's name
		// to finishAllActivity.
		activity.startActivity(new Intent(activity, Login3Activity.class));
		ActivityManager.getInstance().finishAllActivity("base.login.Login3Activity");
	}

	/**
	 * 传入原始费用,优惠券,返回实际金额
	 */
	public static double getRealMoney(double orgMoney, Coupon2 coupon) {
		double totalCost = orgMoney;
		if (coupon == null) {
			return totalCost;
		}
		// Type 0 is a discount in tenths: couponDiscount 5 on 100 gives a saving of (1 - 0.5) *
		// 100 = 50, so 50 is charged. The (int) cast drops the fraction of the saving, so 37.5 at
		// discount 5 saves 18, not 18.75, and leaves 19.5.
		if (coupon.couponType == 0 && coupon.couponDiscount > 0) {
			double v = (1 - 0.1 * coupon.couponDiscount) * totalCost;
			totalCost -= (int)v;
			totalCost = CommonUtil.df(totalCost, 1);
		} else if (coupon.couponType == 1) {
			// Type 1 subtracts a fixed amount and floors at 0, so a 50 coupon on a price of 30
			// gives 0. Any other type returns the price unchanged.
			totalCost = Math.max(0, totalCost - coupon.couponMoney);
			totalCost = CommonUtil.df(totalCost, 1);
		}
		return totalCost;
	}

	/**
	 * 计算用了优惠券之后的金额
	 * @return 计算减去的金额
	 */
	public static double subMoney(int couponType,  double couponDiscount, double subMoney, double orgPrice) {
		// Every branch below overwrites -1, so -1 is never returned.
		double sub = -1;
		if (couponType == 0 && couponDiscount > 0) {
			double saved = orgPrice * (1 - 0.1 * couponDiscount);
			sub = (int) saved;
		} else {
			double actualPrice = orgPrice;
			if (couponType == 1) {
				actualPrice = Math.max(0, orgPrice - subMoney);
				actualPrice = CommonUtil.df(actualPrice, 1);
			}
			sub = orgPrice;
			sub -= actualPrice;
			sub = CommonUtil.df(sub, 1);
		}
		return sub;
	}

	public static String getCouponText(Context context, Coupon2 coupon) {
		// A null context returns null. A null coupon returns the "no coupons" text. A coupon type
		// other than 0 or 1 also returns null.
		if (context == null) {
			return null;
		}
		String couponText;
		if (coupon == null) {
			couponText = context.getString(R.string.have_no_coupons);
		} else {
			if (coupon.couponType == 0) {
				couponText = context.getString(R.string.use) + coupon.couponDiscount + context.getString(R.string.coupon2);
			} else if (coupon.couponType == 1) {
				couponText = context.getString(R.string.use) + coupon.couponMoney + context.getString(R.string.coupon3);
			} else {
				couponText = null;
			}
		}
		return couponText;
	}

	public static void handleDenied(final Activity activity, View fragmentView, int messageRes) {
		if (null != fragmentView && null != activity) {
			// The indefinite Snackbar stays until the user acts, and its action opens this app's
			// system settings page so a denied permission can be granted there.
			Snackbar.make(fragmentView, messageRes, Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.ensure, new View.OnClickListener() {
						@Override public void onClick(View v) {
							SysUtil.toAppSetting(activity);
						}
					}).show();
		}
	}

	public static void handleRationale(final Activity activity, View fragmentView, int messageRes, final String[] permissions, final int requestCode) {
		if (null != fragmentView && null != activity) {
			Snackbar.make(fragmentView, messageRes, Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.ensure, new View.OnClickListener() {
								@Override public void onClick(View v) {
									//执行请求call
									ActivityCompat.requestPermissions(activity, permissions, requestCode);
								}
							}
					).show();
		}
	}

	public static boolean isLogin() {
		// App.getMyPreferences() must be available here; unlike loginOut, this method does not
		// check it for null.
		return App.getMyPreferences().getBoolean("login", false);
	}

	/**
	 * 获取订单状态
	 *
	 * @return 订单状态
	 */
	public static String getStatus(BaseOrder order, int business) {
		String statusMsg = null;
		if (order == null) return statusMsg;
		// Business codes 1 to 5 each pick their own status table. Codes 4 and 5 share the table of
		// code 2, and any other code gives null.
		if (business == 1) {
			statusMsg = getDJStatus(order);
		} else if (business == 2) {
			statusMsg = getZCStatus(order);
		} else if (business == 3) {
			statusMsg = getPTStatus(order);
		} else if (business == 4) {
			statusMsg = getHYStatus(order);
		} else if (business == 5) {
			statusMsg = getZXStatus(order);
		}
		return statusMsg;
	}

	public static int getStatusColor(BaseOrder order, int business) {
        final String finishText = App.getMyString(R.string.finish);
        final String noRateText = App.getMyString(R.string.no_rate);
        final String status = getStatus(order, business);
        // Only the "finish" and "no_rate" texts get grey. Any other status, including null, gets
        // the orange colour.
        if (!TextUtils.equals(status, finishText) && !TextUtils.equals(status, noRateText)) {
			return Color.argb(0xff, 0xfa, 0x6d, 0x25);
        }
        return Color.argb(0xff, 0x80, 0x80, 0x80);
	}

	private static String getPTStatus(BaseOrder order) {
		String statusMsg = null;
		if (order == null) return statusMsg;
		switch (order.status) {
			case 0:
				statusMsg = App.getMyString(R.string.new_order);
				break;
			case 1:
				statusMsg = App.getMyString(R.string.assign_order);
				break;
			case 2:
				statusMsg = App.getMyString(R.string.accept_order);
				break;
			case 3:
				// For status 3 the treatment flag picks between the "no pay" and "processing"
				// texts; for status 4 the review flag picks between "finish" and "no rate".
				statusMsg = order.treatment ? App.getMyString(R.string.no_pay) : App.getMyString(R.string.processing);
				break;
			case 4:
				statusMsg = order.review ? App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
				break;
			case 5:
				statusMsg = App.getMyString(R.string.delete_order);
				break;
		}
		return statusMsg;
	}

	private static String getZXStatus(BaseOrder order) {
		return getZCStatus(order);
	}

	private static String getZCStatus(BaseOrder order) {
		String statusMsg = null;
		if (order == null) return statusMsg;
		switch (order.status) {
			case 0:
				statusMsg = App.getMyString(R.string.new_order);
				break;
			case 1:
				statusMsg = App.getMyString(R.string.assign_order);
				break;
			case 2:
				statusMsg = App.getMyString(R.string.accept_order);
				break;
			case 3:
				// Unlike the table of business 3, this one has an "arrived" step at 3, which moves
				// the payment, review and delete steps to 4, 5 and 6.
				statusMsg = App.getMyString(R.string.arrived_place);
				break;
			case 4:
				statusMsg = order.treatment ? App.getMyString(R.string.no_pay) : App.getMyString(R.string.processing);
				break;
			case 5:
				statusMsg = order.review ? App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
				break;
			case 6:
				statusMsg = App.getMyString(R.string.delete_order);
				break;
		}
		return statusMsg;
	}

	private static String getHYStatus(BaseOrder order) {
		return getZCStatus(order);
	}

	private static String getDJStatus(BaseOrder order) {
		String statusMsg = null;
		if (order == null) return statusMsg;
		switch (order.status) {
			case 0:
				statusMsg = App.getMyString(R.string.new_order);
				break;
			case 1:
				statusMsg = App.getMyString(R.string.assign_order);
				break;
			case 2:
				// Here payment is decided at status 2. Statuses 3 and 6 both map to the review
				// result, and codes without a case, such as 4, give null.
				statusMsg = order.treatment ? App.getMyString(R.string.no_pay) : App.getMyString(R.string.servicing);
				break;
			case 3:
			case 6:
				statusMsg = order.review ? App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
				break;
			case 5:
				statusMsg = App.getMyString(R.string.delete_order);
				break;
		}
		return statusMsg;
	}

	public static void lcAnimation(View imageView) {
		final float start = 0;
		// The view moves from 0 to -16 and back, as AnimationUtil.jumpAnimation runs it, over 600
		// ms.
		final float end = -16;
		AnimationUtil.jumpAnimation(start, end, 600L, imageView, null);
	}

	/**
	 * 获取当前具有的业务类型
	 * @param context 上下文
	 * @return 业务列表
	 */
	public static List<EmService> getServices(@NonNull Context context) {
		return getServices(context, true);
	}

	public static List<EmService> getOrderServices(@NonNull Context context) {
		// Both public overloads pass true, so the custom entry is added whenever its name and URL
		// are non-empty.
		return getServices(context, true);
	}

	private static List<EmService> getServices(@NonNull Context context, boolean showCustomTitle) {
		SharedPreferences sharedPreferences = App.getMyPreferences();
		// Each business is listed only when its "service_*" flag in preferences is true; a missing
		// flag counts as disabled.
		boolean daiJia = sharedPreferences.getBoolean("service_daijia", false);
		boolean zhuanChe = sharedPreferences.getBoolean("service_zhuanche", false);
		boolean PaoTui = sharedPreferences.getBoolean("service_paotui", false);
		boolean huoYun = sharedPreferences.getBoolean("service_huoyun", false);
		boolean zuChe = sharedPreferences.getBoolean("service_zuche", false);
		boolean gasStation = sharedPreferences.getBoolean("service_gas_station", false);
		boolean zhuanXian = sharedPreferences.getBoolean("service_zhuanxian", false);
		List<EmService> services = new ArrayList<>();
		addBusiness(services, context.getString(R.string.dai_jia), "service_daijia", daiJia);
		addBusiness(services, context.getString(R.string.zhuan_che), "service_zhuanche", zhuanChe);
		addBusiness(services, context.getString(R.string.pao_tui), "service_paotui", PaoTui);
		addBusiness(services, context.getString(R.string.huo_yun), "service_huoyun", huoYun);
		addBusiness(services, context.getString(R.string.zu_che), "service_zuche", zuChe);
		addBusiness(services, context.getString(R.string.gas_station), "service_gas_station", gasStation);
		addBusiness(services, context.getString(R.string.zhuan_xian), "service_zhuanxian", zhuanXian);
		String customServiceWebUrl = "https://intercity.example/";
		String customServiceName = "城际专线";
		if (showCustomTitle) {
			if (!TextUtils.isEmpty(customServiceWebUrl)
					&& !TextUtils.isEmpty(customServiceName)) {
				EmService emService = new EmService(customServiceName, "service_custom_title");
				//保证在尾部
				emService.sort = 1000;
				services.add(emService);
			}
		}
		// The order comes from EmService's own comparison, which the sort fields set above feed.
		Collections.sort(services);
		return services;
	}

	private static void addBusiness(List<EmService> services, String serviceName, String tag, boolean isOpenedBusiness) {
		// Disabled businesses go down this logging branch as well and are left out of the list.
		if (TextUtils.isEmpty(serviceName) || services == null || !isOpenedBusiness || TextUtils.isEmpty(tag)) {
			LogUtil.e(TAG, "serviceName is empty, tag is empty or services is null, "
					+ serviceName + "-->" + isOpenedBusiness);
		} else {
			EmService emService = new EmService(serviceName, tag);
			emService.sort = getServiceSort(tag);
			services.add(emService);
		}
	}

	/**
	 * 得到业务列表排列数值
	 *
	 * @return 排列数值,未知业务为99
	 */
	private static int getServiceSort(String tag) {
		final int defaultValue = 99;
		if (TextUtils.isEmpty(tag)) return defaultValue;
		final int dj = 0;
		final int zc = 1;
		final int zuche = 2;
		final int pt = 3;
		final int hy = 4;
		final int zx = 5;
		final int gasStation = 6;
		// Config.MAIN_SERVICE picks which business comes first with sort 0, and the ones before it
		// in the default order shift up by one. With MAIN_SERVICE 1, for example,
		// "service_zhuanche" gets 0, "service_daijia" gets 1 and "service_zuche" keeps 2.
		switch (Config.MAIN_SERVICE) {
			case 0:
				//代驾/专车/租车/跑腿/货运/专线/加油
				switch (tag) {
					case "service_daijia":
						return dj;
					case "service_zhuanche":
						return zc;
					case "service_zuche":
						return zuche;
					case "service_paotui":
						return pt;
					case "service_huoyun":
						return hy;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return zx;
				}
				break;
			case 4:
				//货运/代驾/专车/租车/跑腿/专线/加油
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return zc + 1;
					case "service_zuche":
						return zuche + 1;
					case "service_paotui":
						return pt + 1;
					case "service_huoyun":
						return dj;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return zx;
				}
				break;
			case 1:
				//专车/代驾/租车/跑腿/货运/专线/加油
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return dj;
					case "service_zuche":
						return zuche;
					case "service_paotui":
						return pt;
					case "service_huoyun":
						return hy;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return zx;
				}
				break;
			case 3:
				//跑腿/代驾/专车/租车/货运/专线/加油
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return zc + 1;
					case "service_zuche":
						return zuche + 1;
					case "service_paotui":
						return dj;
					case "service_huoyun":
						return hy;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return zx;
				}
				break;
			case 5:
				//专线/代驾/专车/租车/跑腿/货运/加油
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return zc + 1;
					case "service_zuche":
						return zuche + 1;
					case "service_paotui":
						return pt + 1;
					case "service_huoyun":
						return hy + 1;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return dj;
				}
				break;
			case 2:
				//租车/代驾/专车/跑腿/货运/专线/加油
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return zc + 1;
					case "service_zuche":
						return dj;
					case "service_paotui":
						return pt;
					case "service_huoyun":
						return hy;
					case "service_gas_station":
						return gasStation;
					case "service_zhuanxian":
						return zx;
				}
				break;
			case 6:
				//加油/代驾/专车/租车/跑腿/货运/专线
				switch (tag) {
					case "service_daijia":
						return dj + 1;
					case "service_zhuanche":
						return zc + 1;
					case "service_zuche":
						return zuche + 1;
					case "service_paotui":
						return pt + 1;
					case "service_huoyun":
						return hy + 1;
					case "service_gas_station":
						return dj;
					case "service_zhuanxian":
						return zx + 1;
				}
				break;
			default:
				// An unknown MAIN_SERVICE shows a toast and then throws, so getServices fails for
				// every caller until that setting has a case.
				MToast.showToast(App.getContext(), "没有该类型主业务,请检查打包");
				throw new RuntimeException("error main business index -->" + Config.MAIN_SERVICE);
		}
		// Reached only for a tag that no case lists; it gets 99, which sorts it after the known
		// businesses.
		return defaultValue;
	}
}
