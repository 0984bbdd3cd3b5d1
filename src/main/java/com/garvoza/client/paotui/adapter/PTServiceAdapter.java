/*
 * Shows the optional services as checkboxes, lets the user toggle each one by flipping its isCheck
 * flag, and builds a comma-separated id string from the checked entries. The list passed in is
 * shared with the caller, so toggles show up in it directly. setEnabled does not refresh, so the
 * enabled state reaches the checkboxes on their next bind.
 */
package com.garvoza.client.paotui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.entry.PTType;

import java.util.ArrayList;
import java.util.List;

/**
 *  服务
 */
public class PTServiceAdapter extends RecyclerView.Adapter{

    List<PTType.TypeService> mList = new ArrayList<>();

    private boolean canClick = true;

    public PTServiceAdapter(List<PTType.TypeService> list) {
        this.mList = list;
    }

    // 组装需要的服务
    public String getServiceStr(){
        // Returns null for a null or empty list and "" when nothing is checked. Checked ids 3 and
        // 7 build "3,7," and become "3,7" once the trailing comma is cut.
        if (mList != null && !mList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for(PTType.TypeService service : mList){
                if (service.isCheck){
                    sb.append(service.id);
                    sb.append(",");
                }
            }
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        canClick = enabled;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_item_service, parent, false);
        return new ServiceHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServiceHolder serviceHolder = (ServiceHolder) holder;
        final PTType.TypeService type = mList.get(position);
        serviceHolder.checkBox.setText(type.otherServices);
        serviceHolder.checkBox.setChecked(type.isCheck);
        serviceHolder.checkBox.setEnabled(canClick);
        serviceHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag, not the checkbox, is the source of truth; the full refresh
                // rebinds every checkbox from it.
                type.isCheck = !type.isCheck;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class ServiceHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        ServiceHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox)itemView;
        }
    }
}
