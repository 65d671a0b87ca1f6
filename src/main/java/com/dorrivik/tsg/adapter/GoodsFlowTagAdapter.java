/*
 * Shows each string of its own list as one tag cell. onlyAddAll swaps in new content and redraws,
 * and until the first call the count is 0.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spec names of a product shown as tags.
 */
public class GoodsFlowTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list and copies into it, so the caller's list can change afterwards
     * without affecting the tags.
     */
    private List<String> list = new ArrayList<>();

    public GoodsFlowTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the tags with the given ones.
     */
    public void onlyAddAll(List<String> datas) {
        // If datas is null, addAll throws after the clear, which leaves the tags empty.
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because recycled cells keep their old text.
        holder.tvTag.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
