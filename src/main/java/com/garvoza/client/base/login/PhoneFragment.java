/*
 * The phone step of the login flow. The user picks a country code from a dialog and types a
 * number, and checkPhone validates it and asks the server whether the number belongs to a member.
 * A member goes on to InputPsFragment. An error with code -5 opens NewUserActivity for a result,
 * and on RESULT_OK the returned intent is stored on Login3Activity before CodeFragment is shown.
 * Each next fragment gets the full phone number in its arguments under Login3Activity.PHONE.
 */
package com.garvoza.client.base.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.NewUserActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.entry.CheckMemberRes;
import com.garvoza.client.base.view.CountryDialogFragment;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;

/**
 * First login step. A known member goes on to the password, a new one (server code -5) fills in
 * NewUserActivity and then goes to the SMS code, which registers the phone.
 */
public class PhoneFragment extends BaseFragment implements CountryDialogFragment.OnStateCodeListener {
    private EditText etPhone;
    private ImageView imvFlag;
    private TextView tvCode;
    /**
     * Starts as China's +86; getCode replaces it when a country is picked in the dialog.
     */
    private String countryCode = "+86";
    /**
     * Holds the phone between the -5 error and onActivityResult, where the local phone of
     * checkPhone is no longer in scope.
     */
    private String newPhone;
    private RxManager rxManager = new RxManager();

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        Login3Activity.initFragmentToolbar(view, getString(R.string.login_title)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole login activity, with its exit transition, instead of
                // popping a fragment.
                ActivityCompat.finishAfterTransition(getActivity());
            }
        });
        etPhone = view.findViewById(R.id.et_phone);
        imvFlag = view.findViewById(R.id.imv_flag);
        tvCode = view.findViewById(R.id.tv_country_code);
        view.findViewById(R.id.ll_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryDialogFragment dialog = new CountryDialogFragment();
                dialog.setOnStateCodeListener(PhoneFragment.this);
                dialog.show(getChildFragmentManager(), "country");
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed before the check.
                checkPhone(etPhone.getText().toString().trim());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_phone;
    }

    /**
     * Called by CountryDialogFragment; stateName is not used.
     */
    @Override
    public void getCode(String code, int stateImage, String stateName) {
        countryCode = code;
        tvCode.setText(code);
        imvFlag.setImageResource(stateImage);
    }

    private void checkPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            MToast.showToast(getActivity(), R.string.login_tips4);
            return;
        }
        // Only +86 numbers have their length checked, and they must be exactly 11 characters; any
        // other country accepts any input that is not empty.
        if ("+86".equals(countryCode) && number.length() != 11) {
            MToast.showToast(getActivity(), R.string.login_tips5);
            return;
        }
        // Mainland numbers go out as typed, others with their country code in front.
        final String phone = "+86".equals(countryCode) ? number : countryCode + number;
        // For example, code +44 with 7700900123 sends +447700900123, while +86 with 13800000000
        // sends 13800000000 unchanged.
        rxManager.add(Login3Model.checkNewUser(phone).subscribe(new EObserver<CheckMemberRes>() {
            @Override
            public void onError(Throwable e) {
                // Only error code -5 leads to the new-member form, with request code 1; every
                // other error is shown as a toast and the user stays on this step.
                if (ExceptionUtil.getCode(e) == -5) {
                    newPhone = phone;
                    startActivityForResult(new Intent(getActivity(), NewUserActivity.class), 1);
                } else {
                    MToast.showToast(getActivity(), ExceptionUtil.message(e));
                }
            }

            @Override
            public void onNext(CheckMemberRes res) {
                toNext(new InputPsFragment(), phone);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The instanceof check guards the cast. A cancelled form or a different host does nothing,
        // so the user stays on this step.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && getActivity() instanceof Login3Activity) {
            ((Login3Activity) getActivity()).newUser = data;
            toNext(new CodeFragment(), newPhone);
        }
    }

    /**
     * Wraps the phone number in a fresh arguments Bundle and lets Login3Activity swap in the next
     * fragment.
     */
    private void toNext(BaseFragment fragment, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(Login3Activity.PHONE, phone);
        fragment.setArguments(bundle);
        Login3Activity.startFragment(this, fragment);
    }

    @Override
    public void onDetach() {
        // Clears the subscriptions so that answers still pending are dropped and their callbacks
        // do not run against a detached fragment.
        rxManager.clear();
        super.onDetach();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
