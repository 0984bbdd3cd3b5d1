/*
 * Builds the dialog entirely in code, three NumberPicker columns above cancel and OK buttons, and
 * fills them from the DataProvider. load fills column 0 and calls loadSecond. loadSecond reads
 * column 0's value, fetches and fills column 1, then calls loadThird, which does the same for
 * column 2 or hides it when isOnlyTwo is true. Scrolling a wheel reruns this chain only for the
 * columns to its right, so those columns restart at their first item. The getters map wheel values
 * back through the lists last loaded.
 */
package com.garvoza.pickerlibrary.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog of two or three linked wheels: the second column's items depend on the first pick and
 * the third's on the first two, as the {@link DataProvider} gives them. The confirm button calls
 * {@link #onSubmit()}.
 */
public class LinkagePicker {

    /** The items of each column. */
    public interface DataProvider {
        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);

        boolean isOnlyTwo();
    }

    private final DataProvider mProvider;
    private final Dialog mDialog;
    private final TextView mTitle;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    /**
     * These lists are kept so the getters can turn a wheel value back into its text. mSecond stays
     * null until the first load, and show relies on that to load only once.
     */
    private List<String> mSecond;
    private List<String> mThird;
    /**
     * The prefixes from setSelectedItem. They apply only when a load runs with preselect true.
     */
    private String[] mSelected;

    public LinkagePicker(Activity activity, DataProvider provider) {
        mProvider = provider;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(activity);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, 24, 0, 24);
        root.addView(mTitle);
        LinearLayout wheels = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mWheels[i] = new NumberPicker(activity);
            // Stops the picker's inner text field from taking focus, so values cannot be typed and
            // no keyboard appears.
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A change in column 0 refreshes columns 1 and 2, and a change in column 1
                    // refreshes column 2. Column 2 has no dependants.
                    if (column == 0) loadSecond(false);
                    else if (column == 1) loadThird(false);
                }
            });
            // Zero width with weight 1 gives the three wheels equal shares of the row until
            // setColumnWeight changes the weights.
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        mDialog = new Dialog(activity);
        mDialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before onSubmit, so an override finds the dialog closed while the
                // wheel values are still intact.
                mDialog.dismiss();
                onSubmit();
            }
        });
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    /** The wheels always scroll as wheels here. */
    public void setWheelModeEnable(boolean enable) {
    }

    /** Rows shown above and below the selection; the platform wheel decides that here. */
    public void setOffset(int offset) {
    }

    public void setColumnWeight(float first, float second, float third) {
        float[] weights = {first, second, third};
        // Edits the existing weights in place. With weights 1, 2 and 1, for example, the middle
        // wheel gets half of the row.
        for (int i = 0; i < 3; i++) ((LinearLayout.LayoutParams) mWheels[i].getLayoutParams()).weight = weights[i];
    }

    public void setTextSize(int sp) {
        // NumberPicker.setTextSize takes pixels, so sp is converted with the display metrics
        // first.
        for (NumberPicker w : mWheels) w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, w.getResources().getDisplayMetrics()));
    }

    public void setSelectedTextColor(int color) {
        for (NumberPicker w : mWheels) w.setTextColor(color);
    }

    /** The platform wheel draws all rows in one colour. */
    public void setUnSelectedTextColor(int color) {
    }

    public void setCanLoop(boolean canLoop) {
        for (NumberPicker w : mWheels) w.setWrapSelectorWheel(canLoop);
    }

    /** Called after the confirm button. */
    public void onSubmit() {
    }

    public int getSelectedFirstIndex() {
        // Returns an index rather than text, because the first column's list is not kept.
        return mWheels[0].getValue();
    }

    public String getSelectedSecondItem() {
        return item(mSecond, mWheels[1].getValue());
    }

    public String getSelectedThirdItem() {
        return item(mThird, mWheels[2].getValue());
    }

    /** Preselects the first item of each column that starts with the given text. */
    public void setSelectedItem(String first, String second, String third) {
        // Reloads every column at once. Once that stores a non-null second list, a later show does
        // not load again.
        mSelected = new String[]{first, second, third};
        load();
    }

    public void show() {
        // Loads only while mSecond is null, so showing the dialog a second time keeps the user's
        // last positions. If the provider returns null for the second column, every show reloads.
        if (mSecond == null) load();
        mDialog.show();
    }

    private void load() {
        fill(mWheels[0], mProvider.provideFirstData(), selected(0, true));
        loadSecond(true);
    }

    private void loadSecond(boolean preselect) {
        // Reads column 0 after it was filled, so the second list always matches what the first
        // column now shows.
        mSecond = mProvider.provideSecondData(mWheels[0].getValue());
        fill(mWheels[1], mSecond, selected(1, preselect));
        loadThird(preselect);
    }

    private void loadThird(boolean preselect) {
        // isOnlyTwo is asked on every reload, so the third column can appear or vanish as the
        // first two change. While the column is hidden, mThird keeps its last list.
        mWheels[2].setVisibility(mProvider.isOnlyTwo() ? View.GONE : View.VISIBLE);
        if (mProvider.isOnlyTwo()) return;
        mThird = mProvider.provideThirdData(mWheels[0].getValue(), mWheels[1].getValue());
        fill(mWheels[2], mThird, selected(2, preselect));
    }

    private String selected(int column, boolean preselect) {
        // Wheel scrolling passes false, so the columns that depend on the changed one start at
        // index 0.
        return preselect && mSelected != null ? mSelected[column] : null;
    }

    /** Shows data in wheel at the first item starting with selected (else the first item). */
    private static void fill(NumberPicker wheel, List<String> data, String selected) {
        // A null or empty list becomes a single blank row, so the range 0..0 still has one label.
        String[] texts = data == null || data.isEmpty() ? new String[]{""} : data.toArray(new String[0]);
        // Clears the old labels before the range changes, so the new range is never checked
        // against, or drawn with, the previous array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        int index = 0;
        // With items Beijing and Baoding and the prefix Ba, index becomes 1. With no match, or a
        // null prefix, index stays 0.
        for (int i = 0; selected != null && i < texts.length; i++) {
            if (texts[i].startsWith(selected)) {
                index = i;
                break;
            }
        }
        wheel.setValue(index);
    }

    private static String item(List<String> data, int index) {
        // Guards against a wheel value past the end of the list, for example when an empty list
        // left the wheel showing its single blank row.
        return data == null || index >= data.size() ? "" : data.get(index);
    }
}
