/*
 * Shows a bottom-anchored dialog for picking one of three regions. A click reports that region's
 * dialling code, flag mipmap and name to a listener, then closes the dialog. The static helpers
 * map region names or dialling codes back to codes and flags. Any input they do not recognise
 * falls back to the China values, "+86" and R.mipmap.china.
 */
package com.garvoza.client.base.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garvoza.client.base.R;

public class CountryDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set through setOnStateCodeListener. While it is null, every click only dismisses the dialog.
     */
    private OnStateCodeListener listener;

    /**
     * Each time the fragment starts, the window gets a fully transparent background (colour 0), is
     * pinned to the bottom of the screen and fills the full width. These settings are only applied
     * if the dialog has a window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is attached. onCreateView runs
        // before the returned view is placed in the dialog, so the request works here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_country, container, false);
        view.findViewById(R.id.china_select).setOnClickListener(this);
        view.findViewById(R.id.hongkong_select).setOnClickListener(this);
        view.findViewById(R.id.macao_select).setOnClickListener(this);
        view.findViewById(R.id.buttonCancel).setOnClickListener(this);
        return view;
    }

    /**
     * The cancel button matches none of the branches, so it only dismisses. The listener check
     * comes first, so a missing listener never reaches the branches.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (null == listener) {
            dismiss();
            return;
        }
        if (id == R.id.china_select) {
            listener.getCode("+86", R.mipmap.china, "china");
        } else if (id == R.id.hongkong_select) {
            listener.getCode("+852", R.mipmap.login_hongkong,"hongkong");
        } else if (id == R.id.macao_select) {
            listener.getCode("+853", R.mipmap.login_macao,"macao");
        }
        dismiss();
    }

    public void setOnStateCodeListener(OnStateCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The name passed to getCode ("china", "hongkong", "macao") is the same string getCountryCode
     * and getFlag accept. This lets a stored name be turned back into its code and flag.
     */
    public interface OnStateCodeListener {
        void getCode(String code, int stateImage, String stateName);
    }

    /**
     * Both null or empty input and any name outside the cases return "+86". For example,
     * "australia" gives "+61", while "France" gives "+86". It recognises six names, more than the
     * dialog offers.
     */
    public static String getCountryCode(String countryName){
        if(TextUtils.isEmpty(countryName)){
            return "+86";
        }else {
            // This default covers names that match no case, since the switch has no default
            // branch.
            String countryCode = "+86";
            switch (countryName){
                case "china":
                    countryCode = "+86";
                    break;
                case "hongkong":
                    countryCode = "+852";
                    break;
                case "macao":
                    countryCode = "+853";
                    break;
                case "australia":
                    countryCode = "+61";
                    break;
                case "canada":
                    countryCode = "+01";
                    break;
                case "america":
                    countryCode = "+1";
                    break;
            }
            return countryCode;
        }
    }

    /**
     * Only the three dialog regions have flags. Other names, even ones getCountryCode knows such
     * as "canada", return R.mipmap.china.
     */
    public static int getFlag(String countryName){
        int flag = R.mipmap.china;
        if(!TextUtils.isEmpty(countryName)){

            switch (countryName){
                case "china":
                    flag = R.mipmap.china;
                    break;
                case "hongkong":
                    flag = R.mipmap.login_hongkong;
                    break;
                case "macao":
                    flag = R.mipmap.login_macao;
                    break;
            }
        }

        return flag;
    }

    /**
     * Matches the exact code string. For example, "+852" gives the Hong Kong flag, but "852"
     * without the plus falls back to the China flag.
     */
    public static int getFlagByCode(String countryCode){
        int flag = R.mipmap.china;
        if(!TextUtils.isEmpty(countryCode)){
            switch (countryCode){
                case "+86":
                    flag = R.mipmap.china;
                    break;
                case "+852":
                    flag = R.mipmap.login_hongkong;
                    break;
                case "+853":
                    flag = R.mipmap.login_macao;
                    break;
            }

        }
        return flag;
    }
}
