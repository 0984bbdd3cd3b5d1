/*
 * Lists car types, each with a count the user raises or lowers, and totals counts and prices over
 * the same list. Taps on plus, minus or the card go through handleListener, which forwards the
 * change to an OnNumberChangeListener and redraws. The adapter itself never changes carNumber, so
 * the listener must update the bean before the display changes. The list is held by reference, so
 * getAllCar and the total methods read whatever the caller has put in it.
 */
package com.garvoza.client.zhuanche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.entry.CarTypeBean;

import java.util.List;

public class ZCCarAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * A unit suffix read once from resources and appended only to a positive count.
   */
  private String LIANG;
  private List<CarTypeBean> mList;
  private OnNumberChangeListener listener;

  public ZCCarAdapter(Context context, List<CarTypeBean> list) {
    this.context = context;
    this.LIANG = context.getString(R.string.zc_liang);
    this.mList = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.zc_item_car, parent, false);
    return new ZCHolder(inflate);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    final ZCHolder viewHolder = (ZCHolder) holder;
    final CarTypeBean car = mList.get(position);
    viewHolder.tvType.setText(car.typeName);
    // A count of 3 shows as 3 followed by the suffix, while 0 or below shows the bare number.
    if (car.carNumber > 0) {
      viewHolder.tvNumber.setText(car.carNumber + LIANG);
    } else {
      viewHolder.tvNumber.setText(String.valueOf(car.carNumber));
    }

    // Chosen types, meaning a count above 0, show the checked image and the others show the plain
    // one.
    String url = car.carNumber > 0 ? car.getCheckedImg() : car.getImg();
    Glide.with(context)
        .load(url)
        .placeholder(R.mipmap.zc_default_car)
        .dontAnimate()
        .into(viewHolder.carImv);

    viewHolder.add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleListener(viewHolder, car, listener, 1);
      }
    });
    viewHolder.sub.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleListener(viewHolder, car, listener, -1);
      }
    });
    viewHolder.rlCar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the card acts like the plus button.
        handleListener(viewHolder, car, listener, 1);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  private void handleListener(ZCHolder holder, CarTypeBean car, OnNumberChangeListener listener, int action) {
    // Taps are ignored until setOnNumberChangeListener has supplied a listener.
    if (holder == null || car == null || listener == null || action == 0) {
      return;
    }
    if (action < 0 && car.carNumber <= 0) {
      return;  // 数量已为 0，不能再减
    }
    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is not bound to a
    // position, and the listener receives that value as it is.
    listener.onNumberChange(holder.getAdapterPosition(), action, car);
    // Redraws every row because the listener may have changed any bean.
    notifyDataSetChanged();
  }

  public void setOnNumberChangeListener(OnNumberChangeListener l) {
    this.listener = l;
  }

  public interface OnNumberChangeListener {
    void onNumberChange(int position, int action, CarTypeBean bean);
  }

  public List<CarTypeBean> getAllCar() {
    return mList;
  }

  /**
   * @return 第一个已选 (carNumber>0) 且 couponType 不为 0 或 1 的车型，没有则返回 null
   */
  public CarTypeBean getNoCouponCar() {
    if (mList == null || mList.isEmpty()) {
      return null;
    }
    for (int i = 0; i < mList.size(); i++) {
      CarTypeBean car = mList.get(i);
      if (car.carNumber <= 0) {
        continue;
      }
      if (car.couponType != 0 && car.couponType != 1) {
        return car;
      }
    }
    return null;
  }

  /**
   * Asks only the first bean, and -1 means the list is null or empty or the first entry is null.
   */
  public long queryServiceTypeId(String serviceType) {
    if (mList == null || mList.isEmpty()) {
      return -1;
    }
    CarTypeBean bean = mList.get(0);
    if (bean == null) {
      return -1;
    }
    return bean.getServiceTypeId(serviceType);
  }

  public int getCarCount() {
    int totalNunber = 0;
    if (mList != null && !mList.isEmpty()) {
      for (CarTypeBean car : mList) {
        // Adds the raw counts across all types, so 2 of one type and 1 of another gives 3.
        totalNunber += car.carNumber;
      }
    }
    return totalNunber;
  }

  public double getTotalMoney() {
    double money = 0;
    if (mList != null) {
      for (CarTypeBean car : mList) {
        if (car.carNumber > 0) {
          double subMoney = EMUtil.subMoney(car.couponType, car.couponDiscount, car.couponMoney, car.money);
          // The full price of a chosen type is count times unit money, minus that type's discount
          // once: count 2, money 50 and a discount of 10 give 90.
          money += car.carNumber * car.money - subMoney;
        }
      }
    }
    return money;
  }

  /**
   * Sums the same per-type discounts that getTotalMoney subtracts, so getTotalMoney plus this
   * equals the undiscounted total.
   */
  public double getsubMoney() {
    double money = 0;
    if (mList != null) {
      for (CarTypeBean car : mList) {
        if (car.carNumber > 0) {
          money += EMUtil.subMoney(car.couponType, car.couponDiscount, car.couponMoney, car.money);
        }
      }
    }
    return money;
  }

  private class ZCHolder extends RecyclerView.ViewHolder {

    private ImageView carImv;
    private TextView tvType;
    private TextView tvNumber;
    private ImageView add;
    private ImageView sub;
    private RelativeLayout rlCar;

    public ZCHolder(View itemView) {
      super(itemView);
      // Lookups of the item layout's child views; the distinct ids keep the plus, minus and card
      // listeners from overlapping.
      this.carImv = (ImageView) itemView.findViewById(R.id.car_img);
      this.tvType = (TextView) itemView.findViewById(R.id.car_type);
      this.add = (ImageView) itemView.findViewById(R.id.img_add);
      this.sub = (ImageView) itemView.findViewById(R.id.img_sub);
      this.tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
      this.rlCar = (RelativeLayout) itemView.findViewById(R.id.rl_car);
    }
  }
}
