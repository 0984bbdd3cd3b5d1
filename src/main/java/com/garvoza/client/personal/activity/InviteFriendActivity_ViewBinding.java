/*
 * Connects InviteFriendActivity's toolbar, share image and content text fields to their views, and
 * attaches debounced click listeners on five views that call toQQ, toQzone, toWechat, toMoments
 * and toSms. unbind reverses all of it.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * The five view fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131493361;

  private View view2131493362;

  private View view2131493370;

  private View view2131493355;

  private View view2131493363;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when a view is missing or has the wrong type, and the
    // quoted string names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imvShare = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'imvShare'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'toQQ'");
    view2131493361 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "method 'toQzone'");
    view2131493362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'toWechat'");
    view2131493370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments, "method 'toMoments'");
    view2131493355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms, "method 'toSms'");
    view2131493363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSms();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.imvShare = null;
    target.tvContent = null;

    view2131493361.setOnClickListener(null);
    view2131493361 = null;
    view2131493362.setOnClickListener(null);
    view2131493362 = null;
    view2131493370.setOnClickListener(null);
    view2131493370 = null;
    view2131493355.setOnClickListener(null);
    view2131493355 = null;
    view2131493363.setOnClickListener(null);
    view2131493363 = null;
  }
}
