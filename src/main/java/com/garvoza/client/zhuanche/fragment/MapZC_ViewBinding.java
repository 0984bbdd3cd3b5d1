/*
 * Connects MapZC's fields and click handlers to views in the inflated layout, and undoes that in
 * unbind. The constructor looks up each view by id in source and writes it into the target's
 * field. It also keeps its own reference to every clickable view, so that unbind can detach their
 * listeners later. Each click goes through DebouncingOnClickListener, which drops a click that
 * follows another too closely, before calling the matching MapZC method.
 */
package com.garvoza.client.zhuanche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.zhuanche.R;

public class MapZC_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private MapZC target;

  /**
   * Kept apart from the target's fields because most of these clickable views are not fields of
   * MapZC. rl_time is the one that is both.
   */
  private View timeView;
  private View startView;
  private View endView;
  private View locationView;
  private View moreView;
  private View outCollectView;
  private View endCollectView;
  private View ensureView;

  @UiThread
  public MapZC_ViewBinding(final MapZC target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_out_set_place, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvEnd'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    View view;
    // rl_time is stored as viewTime and also opens the time picker, so it is both assigned and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'viewTime' and method 'choiceTime'");
    target.viewTime = view;
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceTime();
      }
    });
    target.viewNo = Utils.findRequiredView(source, R.id.rl_no, "field 'viewNo'");
    target.imvNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'imvNo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_start, "method 'choiceStart'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_end, "method 'choiceEnd'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_location, "method 'location'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "method 'showMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_out_set_place, "method 'toOutCollect'");
    outCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOutCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_to_place, "method 'toEndCollect'");
    endCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEndCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'toZhuanChe'");
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toZhuanChe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapZC target = this.target;
    // Fails fast on a repeated unbind instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding on to the views after unbind.
    target.tvStart = null;
    target.tvEnd = null;
    target.mTabLayout = null;
    target.etNo = null;
    target.viewTime = null;
    target.viewNo = null;
    target.imvNo = null;
    target.tvTime = null;

    // Each listener is detached before the reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    timeView.setOnClickListener(null);
    timeView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    outCollectView.setOnClickListener(null);
    outCollectView = null;
    endCollectView.setOnClickListener(null);
    endCollectView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
