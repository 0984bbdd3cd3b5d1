/*
 * Hosts a chain of fragments in one container, starting with PsCodeFragment. Static helpers let
 * those fragments set up their own toolbar and open the next fragment on top.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.fragment.PsCodeFragment;

public class PsActivity extends GeneralActivity {
	public static final String SMSCODE = "sms_code";

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_ps;
	}

	@Override
	protected void initOnCreate(Bundle savedInstanceState) {
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			PsCodeFragment psCodeFragment = new PsCodeFragment();
			fragmentTransaction.add(R.id.container, psCodeFragment, psCodeFragment.getClass().getName());
			fragmentTransaction.commit();
		}
	}

	public static Toolbar initFragmentToolbar(View rootView, String title) {
		Toolbar toolbar = ((Toolbar) rootView.findViewById(R.id.toolbar));
		// The built-in title is blanked so that only the toolbar_tv text shows.
		toolbar.setTitle("");
		TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_tv);
		textView.setText(title);
		return toolbar;
	}

	/**
	 * The current fragment is hidden rather than replaced, and the step goes on the back stack, so
	 * Back removes the new fragment and shows the old one with its state. Nothing happens when the
	 * current fragment has no fragment manager.
	 */
	public static void startFragment(Fragment currFragment, Fragment startFragment) {
		FragmentManager fragmentManager = currFragment.getFragmentManager();
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.hide(currFragment).add(R.id.container, startFragment, startFragment.getClass().getName());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

}
