/*
 * Shows at most three comments from a caller-supplied list, each with avatar, name, star rating,
 * date, text, reply and a grid of attached images. getCount caps the row count at three, so only
 * the first three beans are ever read. getView reuses the ViewHolder kept in a recycled view's
 * tag, hides the goods block once when a row is inflated, and then rebinds every field from the
 * bean, resetting the empty ones so no recycled data stays visible.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LvCommentAdapter extends BaseAdapter {
    private Context context;

    private List<ResultBean.DataListBean> list;

    public LvCommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Example: five comments give 3 rows, two comments give 2.
        return list.size() <= 3 ? list.size() : 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Repeated calls for position 0 (e.g. during measuring) reuse the existing view unchanged
        if (i != viewGroup.getChildCount() && i == 0) {
            // Without a recycled view there is nothing to return, so position 0 falls through and
            // is inflated and bound like any other row.
            if (view != null) {
                return view;
            }
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_commet, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            // Hidden only when the row is inflated; nothing below shows it again, so recycled rows
            // keep it hidden.
            viewHolder.rlGoods.setVisibility(View.GONE);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A fresh list per bind; a comment without images gets an empty grid.
        List<ImageInfo> mThumbnailInfoList = new ArrayList<>();
        ResultBean.DataListBean bean = list.get(i);
        if (!ListUtil.isEmpty(bean.getCommentImages())) {
            for (String str : bean.getCommentImages()) {
                // Each image URL serves as both the thumbnail and the full-size image in the
                // grid's preview.
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(str);
                imageInfo.setBigImageUrl(str);
                mThumbnailInfoList.add(imageInfo);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, mThumbnailInfoList);
            viewHolder.nineGrid.setAdapter(adapter);
        } else {
            // An adapter over the empty list is still set, so a recycled row's grid drops the
            // images of the comment it showed before.
            viewHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, mThumbnailInfoList));
        }
        if (StringUtil.isEmpty(bean.getUserIcon())) {
            // An empty icon URL falls back to the bundled default head image instead of loading
            // from the network.
            Picasso.with(context).load(R.mipmap.ic_head).into(viewHolder.ivHead);
        } else {
            PicassoUtil.setImag(context, bean.getUserIcon(), viewHolder.ivHead);
        }

        viewHolder.tvName.setText(bean.getUserName());
        if (!StringUtil.isEmpty(bean.getCommentScore())){
            // parseFloat throws for a score that is not a number; an empty score shows zero stars.
            viewHolder.score.setRating(Float.parseFloat(bean.getCommentScore()));
        } else {
            viewHolder.score.setRating(0);
        }
        if (!StringUtil.isEmpty(bean.getCommentDate())) {
            viewHolder.tvTime.setText("评论时间：" + bean.getCommentDate());
        } else {
            viewHolder.tvTime.setText("");
        }
        if (!StringUtil.isEmpty(bean.getCommentContent())) {
            viewHolder.tvPingjia.setText(bean.getCommentContent());
        } else {
            viewHolder.tvPingjia.setText("");
        }
        if (!StringUtil.isEmpty(bean.getReplyContent())) {
            // The reply line gets a fixed label in front; an empty reply clears the text so a
            // recycled row does not keep the last one.
            viewHolder.tvReply.setText("回复：" + bean.getReplyContent());
        } else {
            viewHolder.tvReply.setText("");
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.score)
        MaterialRatingBar score;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_pingjia)
        TextView tvPingjia;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.rl_goods)
        RelativeLayout rlGoods;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
