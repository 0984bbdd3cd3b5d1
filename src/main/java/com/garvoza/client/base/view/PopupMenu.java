/*
 * Builds a vertical list of text rows inside a focusable PopupWindow and reports the tapped row to
 * a single listener as a 1-based id. The number of rows depends only on type. show() anchors the
 * window below a given view.
 */
package com.garvoza.client.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvoza.client.base.R;

/**
 * The "more" menu of a running order: 1 remind, 2 cancel, 3 service line, 4 emergency call,
 * and for type 1 screens (zhuanche, freight, zhuanxian) 5 share the route.
 */
public class PopupMenu {

    public interface OnMenuClickListener {
        void setMenuOnClickListener(int id);
    }

    private final PopupWindow window;
    private OnMenuClickListener listener;

    public PopupMenu(Activity activity, int type, int status) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        // Row i shows texts[i] and reports id i + 1, so the ids follow this array's order.
        int[] texts = {R.string.base_menu_remind, R.string.base_menu_cancel, R.string.base_menu_service,
                R.string.base_menu_emergency, R.string.base_menu_share};
        // Any type other than 1 gets four rows, so share never appears.
        int count = type == 1 ? 5 : 4;
        for (int i = 0; i < count; i++) {
            final int id = i + 1;
            TextView tv = new TextView(activity);
            tv.setText(texts[i]);
            tv.setTextColor(0xff333333);
            tv.setPadding(40, 24, 40, 24);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes before the listener runs; window is final and assigned
                    // below, but clicks only arrive after the constructor has returned, by which
                    // time it is set.
                    window.dismiss();
                    if (listener != null) listener.setMenuOnClickListener(id);
                }
            });
            layout.addView(tv);
        }
        window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside touch lets a tap outside the menu close it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    /**
     * Only one listener is kept; with none set, a tap just closes the menu.
     */
    public void setOnClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
