/*
 * Shows one cell per child category, with the image loaded through PicassoUtil and the name as
 * text. It keeps the caller's list by reference, so the caller's later changes show once the
 * adapter is notified.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;

import java.util.List;

/**
 * Grid of the child categories of one top-level category.
 */
public class ClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean.ChildrenListBean> list;

    public ClassifyAdapter(Context context, List<ResultBean.DataListBean.ChildrenListBean> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so the views are looked up
        // only once per inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and name are set on every call, because a recycled cell still shows the data of
        // its previous position.
        PicassoUtil.setImag(context, list.get(position).getChildCategoryImage(), holder.ivImg);
        holder.tvName.setText(list.get(position).getChildCategoryName());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
