/*
 * Shows the members of the user's team, one row per entry of a list the caller owns. Each row has
 * an avatar, a name and a date. Rows take no clicks. Avatars are loaded through PicassoUtil,
 * either from the member's userIcon or from the bundled ic_head image.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.CircleImageView;

import java.util.List;

/**
 * 我的团队成员
 */
public class TuiGuangAdapter extends RecyclerView.Adapter<TuiGuangAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;

    public TuiGuangAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tuiguang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set an image. As a result, a recycled row never keeps the previous
        // member's avatar, even when this member has no userIcon.
        if (!StringUtil.isEmpty(list.get(position).getUserIcon())) {
            PicassoUtil.setImag(context, list.get(position).getUserIcon(), holder.ivHead);
        } else {
            PicassoUtil.setImag(context, R.mipmap.ic_head, holder.ivHead);
        }
        // Name and date are also set on every bind, so reused rows are always overwritten.
        holder.tvName.setText(list.get(position).getUserName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
