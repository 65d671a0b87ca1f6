/*
 * Lists user comments, each with an avatar, name, star score, time, text, reply and a grid of
 * attached images that can be tapped for preview. Each bind builds a fresh image list from the
 * comment's image URLs, then fills every field with data or a fallback: a default head icon, a
 * rating of 0, or an empty string. The embedded product block is hidden on every row. A click
 * listener can be stored, but binding never attaches it to a view.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Set through setOnItemClickListener but never read during binding.
     */
    private OnItemClickListener onItemClickListener;
    private List<ResultBean.DataListBean> list;

    public CommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new list is built on each bind, so images from a recycled holder's previous comment
        // are not kept.
        ArrayList<ImageInfo> imageList = new ArrayList<>();
        ResultBean.DataListBean dataListBean = list.get(position);
        if (!ListUtil.isEmpty(dataListBean.getCommentImages())) {
            for (String url : dataListBean.getCommentImages()) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as both the grid thumbnail and the full preview image.
                imageInfo.setThumbnailUrl(url);
                imageInfo.setBigImageUrl(url);
                imageList.add(imageInfo);
            }
            // Both branches set an adapter. With no images, the grid gets an empty list, which
            // replaces the images left from any earlier comment shown in this holder.
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageList));
        } else {
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageList));
        }
        // Comments without an avatar URL get the bundled ic_head image instead of keeping the
        // previous row's picture.
        if (!StringUtil.isEmpty(dataListBean.getUserIcon())) {
            PicassoUtil.setImag(context, dataListBean.getUserIcon(), holder.ivHead);
        } else {
            PicassoUtil.setImag(context, R.mipmap.ic_head, holder.ivHead);
        }
        holder.tvName.setText(dataListBean.getUserName());
        if (!StringUtil.isEmpty(dataListBean.getCommentScore())) {
            // The score string is parsed as a float rating. For example, "4.5" fills four and a
            // half stars, and an empty score gives 0.
            holder.score.setRating(Float.parseFloat(dataListBean.getCommentScore()));
        } else {
            holder.score.setRating(0);
        }
        if (!StringUtil.isEmpty(list.get(position).getCommentScore())) {
            holder.tvTime.setText("评论时间：" + dataListBean.getCommentDate());
        } else {
            holder.tvTime.setText("");
        }
        if (!StringUtil.isEmpty(dataListBean.getCommentContent())) {
            holder.tvPingjia.setText(dataListBean.getCommentContent());
        } else {
            holder.tvPingjia.setText("");
        }
        if (!StringUtil.isEmpty(dataListBean.getReplyContent())) {
            holder.tvReply.setText("回复：" + dataListBean.getReplyContent());
        } else {
            holder.tvReply.setText("");
        }
        // The product block is hidden on every row, so ivGoods, tvGoodName and tvPrice are never
        // filled here.
        holder.rlGoods.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the eleven views bound by ButterKnife.bind in the constructor, matching the ids of
     * item_commet.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
