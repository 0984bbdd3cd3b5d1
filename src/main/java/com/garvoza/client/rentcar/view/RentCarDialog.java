/*
 * Shows a car's name, specs, photo carousel and two prices in a dialog, and lets the user pick
 * store or online payment. On confirm, it stores the car and a pay code in the shared RentData
 * instance, then opens ConfirmOrderActivity. The constructor builds the whole view and dialog
 * once; show and dismiss only toggle it. Clicks go through onClick, which updates payType and the
 * check images, and the banner calls back into switchBanner to load each photo with Glide.
 */
package com.garvoza.client.rentcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.RecyclerViewBanner;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.activity.ConfirmOrderActivity;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.utils.RentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RentCarDialog implements View.OnClickListener, RecyclerViewBanner.OnSwitchRvBannerListener {

    private AlertDialog dialog;
    private RecyclerViewBanner banner;
    /**
     * Photo paths fed to the banner; switchBanner indexes into this same list by position, so it
     * must match what setRvBannerData received.
     */
    private List<String> list = new ArrayList<>();
    private ImageView menImv, onlineImv;
    private Context mContext;
    private RentCar rentCar;
    private int payType = RentPayDialog.OFFLINE_PAY;//1门店支付，2线上支付

    @SuppressLint("InflateParams")
    public RentCarDialog(Context context, RentCar rentCar) {
        mContext = context;
        this.rentCar = rentCar;
        View view = LayoutInflater.from(context).inflate(R.layout.rent_dialog_car, null);
        TextView carName = (TextView) view.findViewById(R.id.car_name), carType = (TextView) view.findViewById(R.id.car_type);
        TextView tvOnline = (TextView) view.findViewById(R.id.tv_online), tvMendian = (TextView) view.findViewById(R.id.tv_mendian);
        menImv = (ImageView) view.findViewById(R.id.men_dian_gou);
        onlineImv = (ImageView) view.findViewById(R.id.online_gou);
        if (rentCar != null) {
            carName.setText(rentCar.brandName + rentCar.name);
            carType.setText(rentCar.transmission + "|" + rentCar.displacement + "|" + rentCar.seat + "座");
            // Online price is rent scaled by discount as a percentage, e.g. rent 200 and discount
            // 85 give 200*85*0.01 = 170.00; the store price on the next line is the undiscounted
            // rent.
            tvOnline.setText("¥ " + CommonUtil.d2s(rentCar.rent * rentCar.discount * 0.01, "0.00"));
            tvMendian.setText("¥ " + CommonUtil.d2s(rentCar.rent, "0.00"));
        }
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.ll_mendian).setOnClickListener(this);
        view.findViewById(R.id.ll_online).setOnClickListener(this);
        view.findViewById(R.id.ensure).setOnClickListener(this);
        banner = (RecyclerViewBanner) view.findViewById(R.id.rv_banner);
        String[] photoPath;
        if (rentCar != null && (photoPath = RentUtils.getPhotoPath(rentCar.photos)) != null && photoPath.length > 0) {
            Collections.addAll(list, photoPath);
        }
        // With no car or no photo paths, one empty entry is added so the banner always receives a
        // non-empty list.
        if (list.isEmpty()) {
            list.add("");
        }
        banner.setRvBannerData(list);
        banner.setOnSwitchRvBannerListener(this);
        dialog = new AlertDialog.Builder(context, R.style.CommonDialog).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The isShowing guards here and in dismiss make repeated calls no-ops.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two pay rows act as a radio pair: each sets payType and swaps the check images so
        // only the chosen row shows rent_gou.
        if (id == R.id.ll_mendian) {
            payType = RentPayDialog.OFFLINE_PAY;
            onlineImv.setImageResource(R.mipmap.rent_gou2);
            menImv.setImageResource(R.mipmap.rent_gou);
        } else if (id == R.id.ll_online) {
            payType = RentPayDialog.ONLINE_PAY;
            menImv.setImageResource(R.mipmap.rent_gou2);
            onlineImv.setImageResource(R.mipmap.rent_gou);
        } else if (id == R.id.ensure) {
            // With a null car or context, toPay starts nothing, yet the dialog still closes.
            toPay();
            dismiss();
        } else {
            // Cancel, and any other view wired to this listener, just closes the dialog.
            dismiss();
        }
    }

    /**
     * Both branches put the car into the RentData singleton before starting ConfirmOrderActivity;
     * RentData.payType gets 2 for the store choice and 1 for online, the reverse of the
     * RentPayDialog constants held in payType.
     */
    private void toPay() {
        if (payType == RentPayDialog.OFFLINE_PAY) {//门店支付
            if (mContext != null && rentCar != null) {
                RentData.getInstance().car = rentCar;
                RentData.getInstance().payType = 2;
                mContext.startActivity(new Intent(mContext, ConfirmOrderActivity.class));
            }
        } else if (payType == RentPayDialog.ONLINE_PAY) {//线上支付
            if (mContext != null && rentCar != null) {
                RentData.getInstance().car = rentCar;
                RentData.getInstance().payType = 1;
                mContext.startActivity(new Intent(mContext, ConfirmOrderActivity.class));
            }
        }
    }

    @Override
    public void switchBanner(int position, AppCompatImageView imageView) {
        // Called by the banner for each slot; the default car image shows until Glide finishes
        // loading the path at that position.
        Glide.with(mContext).load(list.get(position)).placeholder(R.mipmap.rent_default_car).dontAnimate().into(imageView);
    }
}
