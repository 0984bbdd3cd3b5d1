/*
 * Loads city names from a string array resource on a worker thread, gives each one an upper-case
 * pinyin and a first-letter title, sorts them by title, and then hands off to the main thread to
 * build a RecyclerView with sticky section headers. The letter index bar scrolls to the first row
 * that has the touched letter. The search box filters rows by name or pinyin. Each filter swaps
 * the shown list and the shown titles, which the index bar and the header callback both read.
 * Tapping a city puts it in the result intent and closes the screen.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.CityNameAdapter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.view.decoration.GroupInfo;
import com.garvoza.client.base.view.decoration.StickySectionDecoration;
import com.garvoza.client.lib.utils.PinYinUtil;
import com.garvoza.client.lib.widget.LetterIndexView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CityNameActivity extends GeneralActivity {

    @BindView(R2.id.rv_city)
    RecyclerView rvCity;
    @BindView(R2.id.letter_index)
    LetterIndexView indexView;
    @BindView(R2.id.txt_center)
    TextView tvCenter;

    @BindView(R2.id.edit_search)
    EditText etSearch;

    /**
     * Intent extra key under which the chosen city is returned to the caller.
     */
    public static final String CITY_NAME = "city_name";
    private CityNameAdapter adapter;
    /**
     * Full sorted city list, filled by dataTask off the main thread and passed to the adapter only
     * once initRv runs.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();

    /**
     * Titles of groupInfoList in the same order, so index i holds the title of row i; indexOf on
     * it finds the first row of a letter.
     */
    private List<String> firstChar = new ArrayList<>();

    // The list the adapter shows now and its titles, index for index.
    private List<GroupInfo> shownList = groupInfoList;
    private List<String> shownChar = firstChar;

    /**
     * Built while the activity is constructed, so it is bound to the main looper; message 0 from
     * the worker thread therefore runs initRv on the UI thread, where views may be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                initRv();
            }
            return false;
        }
    });

    /**
     * Runs on the thread started in initOnCreate and writes groupInfoList and firstChar; neither
     * list is read by the UI until message 0 arrives.
     */
    private Runnable dataTask = new Runnable() {
        @Override
        public void run() {
            String[] cityArray = getResources().getStringArray(R.array.city_all);
            groupInfoList.clear();
            for (String name : cityArray) {
                GroupInfo info = new GroupInfo();
                info.content = name;
                // The title is taken from the pinyin, not from the raw name, so the name's first
                // letter in pinyin decides its section.
                info.pinYin = PinYinUtil.getPinYinUpperCase(name);
                info.setTitle(PinYinUtil.getFirst(info.pinYin));
                groupInfoList.add(info);
            }

            // The sort must keep equal titles next to each other, because both the index scroll
            // and the group lookup in initRv rely on each title's rows being contiguous.
            Collections.sort(groupInfoList, new TitleComparator());

            // Built only after sorting, so firstChar stays index-aligned with groupInfoList.
            for (GroupInfo info : groupInfoList) {
                firstChar.add(info.getTitle());
            }

            // Posted only after both lists are complete, so initRv never sees a half-filled list.
            mHandler.sendEmptyMessage(0);

        }
    };



    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        // The adapter exists only after initRv, so search ignores any text typed before loading
        // finishes.
        new Thread(dataTask).start();

        indexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String letter) {
                tvCenter.setVisibility(View.VISIBLE);
                tvCenter.setText(letter);
                // indexOf gives the first row with this letter, or -1 when no shown row has it
                // (for example after a filter), in which case nothing scrolls.
                int position = shownChar.indexOf(letter);
                if (position != -1){
                    rvCity.scrollToPosition(position);
                }

            }

            @Override
            public void touchFinish() {
                tvCenter.setVisibility(View.GONE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters again on every edit, including deletions back to empty.
                search(s.toString());
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_name;
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reads shownList and shownChar rather than the full lists, so headers follow whatever the
        // adapter currently shows.
        StickySectionDecoration.GroupInfoCallback groupInfoCallback = new StickySectionDecoration.GroupInfoCallback() {
            @Override
            public GroupInfo getGroupInfo(int position) {
                GroupInfo info = shownList.get(position);
                // A group runs from the first to the last index of this title, which requires the
                // sort to keep equal titles together. With titles A,A,B,B,B and position 3,
                // groupStart is 2, the last index is 4, groupLength is 3 and the position inside
                // the group is 1.
                int groupStart = shownChar.indexOf(shownChar.get(position));
                int groupLength = shownChar.lastIndexOf(shownChar.get(position)) - groupStart + 1;
                // Writes position and length onto the same GroupInfo object stored in the list, so
                // the values change whenever the shown list changes.
                info.setPosition(position - groupStart);
                info.setGroupLength(groupLength);
                return info;
            }
        };

        StickySectionDecoration decoration = new StickySectionDecoration(this, groupInfoCallback);
        rvCity.addItemDecoration(decoration);
        rvCity.setLayoutManager(manager);
        adapter = new CityNameAdapter();

        adapter.setOnCityClickListener(new CityNameAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String city) {
                // A result is set only for a non-empty city; the screen closes either way.
                if (!TextUtils.isEmpty(city)){
                    Intent intent = new Intent();
                    intent.putExtra(CITY_NAME, city);
                    setResult(RESULT_OK,intent);
                }
                finish();
            }
        });

        // shownList still points at groupInfoList here, so the header callback and the adapter
        // start on the same data.
        adapter.setData(groupInfoList);
        rvCity.setAdapter(adapter);
    }

    private void search(String key) {
        // No adapter yet means data is still loading; the key is dropped and the shown lists stay
        // full.
        if (adapter == null) {
            return;
        }

        // Upper-casing the key lets it match the upper-case pinyin built in dataTask; the same
        // upper-cased key is also checked against the name.
        key = key.toUpperCase();

        // An empty key restores the full lists, so the title lookups index the same rows the
        // adapter shows.
        if (TextUtils.isEmpty(key)) {
            shownList = groupInfoList;
            shownChar = firstChar;
            adapter.setData(groupInfoList);
        }else {
            // Rows are copied in sorted order, so equal titles stay adjacent and the group lookup
            // still holds on the filtered list.
            List<GroupInfo> mData = new ArrayList<>();
            List<String> mChar = new ArrayList<>();
            for (GroupInfo info : groupInfoList) {
                if (info.content.contains(key) || info.pinYin.contains(key)) {
                    mData.add(info);
                    mChar.add(info.getTitle());
                }
            }
            // Both references change before setData, so the decoration callback never indexes a
            // list that differs from the adapter's.
            shownList = mData;
            shownChar = mChar;
            adapter.setData(mData);
        }
    }

    /**
     * Compares only titles, and Collections.sort is stable, so cities sharing a title keep their
     * resource order.
     */
    private class TitleComparator implements Comparator<GroupInfo> {
        public int compare(GroupInfo model1, GroupInfo model2) {
            // 按照首字母字典顺序排列(a-z)
            Comparator comp = Collator.getInstance(Locale.CHINA);
            // Titles are compared with a Collator for the China locale, which is created again on
            // every compare.
            return comp.compare(model1.getTitle(), model2.getTitle());
        }
    }

}
