/*
 * Shows Driver records as swipeable rows with a name, an avatar, car details and a status, and
 * reports a tap on a row's delete button to an OnCollectListener. setData refills the adapter's
 * own list and redraws. onBindViewHolder reads that list by position and sets the delete listener
 * again on every bind, so the listener refers to the driver currently shown in that reused row.
 * The listener is read at tap time, so if none is set, a delete tap only closes the swipe menu.
 */
package com.garvoza.client.zhuanche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.SwipeMenuLayout;
import com.garvoza.client.zhuanche.R;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Owned list: setData copies the entries in, so later adds or removes on the caller's list do
   * not reach the rows until setData runs again.
   */
  private List<Driver> mList = new ArrayList<>();
  private OnCollectListener listener;

  public CollectAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<Driver> list) {
    // A null or empty list clears the rows.
    this.mList.clear();
    if (list != null) {
      this.mList.addAll(list);
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.zc_item_collect_driver, parent, false);
    return new CollectHolder(inflate);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final CollectHolder viewHolder = (CollectHolder) holder;
    final Driver driver = mList.get(position);

    // Set again on each bind because holders are reused, and the closure captures this position's
    // driver.
    viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes the swipe menu at once so the reused row is not left open when the callback
        // changes the data.
        viewHolder.swipeView.quickClose();
        if (listener != null) {
          listener.onDelete(driver);
        }
      }
    });

    viewHolder.driverName.setText("姓名: " + driver.driverName);
    // The default head image shows until the avatar loads, and it is swapped in without animation.
    Glide.with(context)
        .load(driver.driverHead)
        .placeholder(R.mipmap.default_head)
        .dontAnimate()
        .into(viewHolder.driverHead);
    // Empty values hide the view with INVISIBLE rather than GONE, so the row keeps its layout
    // spacing.
    if (!TextUtils.isEmpty(driver.zhuan_carName)) {
      viewHolder.carName.setVisibility(View.VISIBLE);
      viewHolder.carName.setText("车型:" + driver.zhuan_carTypeName);
    } else {
      viewHolder.carName.setVisibility(View.INVISIBLE);
    }
    if (!TextUtils.isEmpty(driver.zhuan_carNumber)) {
      viewHolder.carNumber.setVisibility(View.VISIBLE);
      viewHolder.carNumber.setText("车牌号:" + driver.zhuan_carNumber);
    } else {
      viewHolder.carNumber.setVisibility(View.INVISIBLE);
    }

    // Status 1 shows the idle text in green, 2 or 3 the busy text in orange, and 0 the offline
    // text in gray.
    if (driver.driverStatus == 1) {
      viewHolder.status.setText("空闲");
      viewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
    } else if (driver.driverStatus == 2 || driver.driverStatus == 3) {
      viewHolder.status.setText("忙碌");
      viewHolder.status.setTextColor(context.getResources().getColor(R.color.orange));
    } else if (driver.driverStatus == 0) {
      viewHolder.status.setText("离线");
      viewHolder.status.setTextColor(context.getResources().getColor(R.color.gray));
    }
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  private class CollectHolder extends RecyclerView.ViewHolder {

    private SwipeMenuLayout swipeView;
    private View itemView;
    private ImageView imvDelete;
    private TextView carName;
    private TextView driverName;
    private TextView carNumber;
    private TextView distance;
    private TextView status;
    private CircleImageView driverHead;

    public CollectHolder(View itemView) {
      super(itemView);
      // The inflated root is cast to SwipeMenuLayout, so the item layout's root element must be
      // that type.
      swipeView = (SwipeMenuLayout) itemView;
      this.itemView = itemView.findViewById(R.id.item);
      this.imvDelete = (ImageView) itemView.findViewById(R.id.imv_delete);
      this.carName = (TextView) itemView.findViewById(R.id.car_name);
      this.driverName = (TextView) itemView.findViewById(R.id.driver_name);
      this.carNumber = (TextView) itemView.findViewById(R.id.car_number);
      this.distance = (TextView) itemView.findViewById(R.id.distance);
      this.status = (TextView) itemView.findViewById(R.id.status);
      this.driverHead = (CircleImageView) itemView.findViewById(R.id.driver_head);
    }
  }

  public void setOnCollectListener(OnCollectListener listener) {
    this.listener = listener;
  }

  public interface OnCollectListener {
    void onDelete(Driver driver);
  }
}
