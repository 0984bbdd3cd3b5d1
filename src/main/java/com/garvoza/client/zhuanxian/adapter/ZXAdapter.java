/*
 * Binds city route lines to rows of a paging list whose items live in the base class's mList, and
 * turns taps on a row into a (position, type) callback. Each row shows the start and end city and
 * address plus three fares. Tapping a fare section sends "jihuo", "pinche" or "baoche", and
 * tapping the title also sends "pinche". getList copies the current items into an ArrayList so a
 * caller can pass them on as Parcelables.
 */
package com.garvoza.client.zhuanxian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.ArrayList;
import java.util.List;

public class ZXAdapter extends BaseMoreAdapter {
    /**
     * These are the type strings handed to onClickType. As static fields they are shared by every
     * instance.
     */
    private static String PIN_CHE = "pinche", BAO_CHE = "baoche", JI_HUO = "jihuo";
    private OnCityLineClickListener listener;

    /**
     * Builds a fresh ArrayList on each call. The double cast relies on every item in mList being a
     * CityLine.
     */
    public ArrayList<CityLine> getList() {
        ArrayList<CityLine> lines = new ArrayList<>();
        for (CityLine cityLine : (List<CityLine>) (List) mList) {
            lines.add(cityLine);
        }
        return lines;
    }

    public ZXAdapter() {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zx_item_routeline, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The same rule holds here: the item at this position must be a CityLine.
        final CityLine cityLine = (CityLine) mList.get(position);
        final String startCity = cityLine.startCity;
        viewHolder.startPlace.setText(startCity);
        String endCity = cityLine.endCity;
        viewHolder.endPlace.setText(endCity);
        String startAddress = cityLine.startAddress;
        viewHolder.startAddr.setText(startAddress);
        String endAddress = cityLine.endAddress;
        viewHolder.endAddr.setText(endAddress);
        double pincheMoney = cityLine.pincheMoney;
        // Fares go through String.valueOf(double), so 25 shows as "25.0", with no rounding or
        // currency sign.
        viewHolder.pincheMoney.setText(String.valueOf(pincheMoney));
        double baocheMoney = cityLine.baocheMoney;
        viewHolder.baocheMoney.setText(String.valueOf(baocheMoney));
        double jihuoMoney = cityLine.jihuoMoney;
        viewHolder.jihuoMoney.setText(String.valueOf(jihuoMoney));
        // Click handlers are attached only if a listener was set before this row was bound. Rows
        // bound earlier get handlers only when they are bound again.
        if (listener != null) {
            viewHolder.ll_jihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows inserts and removals made
                    // since binding. It is -1 while the row has no known position, which the
                    // receiver has to reject.
                    listener.onClickType(viewHolder.getAdapterPosition(),JI_HUO);

                }
            });

            viewHolder.ll_pinche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickType(viewHolder.getAdapterPosition(),PIN_CHE);

                }
            });

            viewHolder.ll_baoche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickType(viewHolder.getAdapterPosition(),BAO_CHE);
                }
            });

            // A tap on the title counts as a tap on the "pinche" section.
            viewHolder.rl_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickType(viewHolder.getAdapterPosition(),PIN_CHE);
                }
            });
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView startPlace, endPlace, startAddr, endAddr;
        private TextView pincheMoney, baocheMoney, jihuoMoney;
        private RelativeLayout rl_title;
        private LinearLayout ll_pinche,ll_baoche,ll_jihuo;

        public ViewHolder(View itemView) {
            super(itemView);
            startPlace = (TextView) itemView.findViewById(R.id.start_city);
            endPlace = (TextView) itemView.findViewById(R.id.end_city);
            pincheMoney = (TextView) itemView.findViewById(R.id.pinche_money);
            baocheMoney = (TextView) itemView.findViewById(R.id.baoche_money);
            jihuoMoney = (TextView) itemView.findViewById(R.id.jihuo_money);
            ll_pinche = (LinearLayout) itemView.findViewById(R.id.ll_pinche);
            ll_baoche = (LinearLayout) itemView.findViewById(R.id.ll_baoche);
            ll_jihuo = (LinearLayout) itemView.findViewById(R.id.ll_jihuo);
            startAddr = (TextView) itemView.findViewById(R.id.start_addr);
            endAddr = (TextView) itemView.findViewById(R.id.end_addr);
            rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        }
    }

    /**
     * position is the adapter position at the moment of the click, and zxType is one of the three
     * type strings above.
     */
    public interface OnCityLineClickListener{
        void onClickType(int position,String zxType);
    }

    public void setOnCityLineClickListener(OnCityLineClickListener listener) {
        this.listener = listener;
    }
}
