/*
 * Fills each row of a RecyclerView that lists the user's own evaluations from a list of
 * ResultBean.DataListBean. onCreateViewHolder inflates item_commet, and the ViewHolder's views are
 * bound through ButterKnife. onBindViewHolder then copies one bean's comment images, score, date,
 * text, reply and product details into those views. The avatar and name come from
 * SharedPreferences rather than the bean, so every row shows the same stored user.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 我的评价
 */

public class MyEvaluateAdapter extends RecyclerView.Adapter<MyEvaluateAdapter.ViewHolder> {


    /**
     * Held by reference and read on every bind and count, so the caller owns it and must notify
     * the adapter after changing it.
     */
    private List<ResultBean.DataListBean> list;
    private Context context;

    private ShopTicketsAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(ShopTicketsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyEvaluateAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyEvaluateAdapter.ViewHolder holder, int position) {
        // Built fresh on each bind so a recycled row never keeps an earlier bean's images. With no
        // comment images, the grid still gets a new adapter over the empty list instead of keeping
        // its old one.
        List<ImageInfo> imageList = new ArrayList<>();
        ResultBean.DataListBean dataListBean = list.get(position);
        if (!ListUtil.isEmpty(dataListBean.getCommentImages())) {
            for (String s : dataListBean.getCommentImages()) {
                // The same URL serves as both the thumbnail and the large image.
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(s);
                info.setBigImageUrl(s);
                imageList.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageList));
        } else {
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageList));
        }

        // The stored avatar is loaded only when non-empty; otherwise ivHead is left as it was.
        if (!StringUtil.isEmpty(SharePrefUtil.getString(context, "userhead", "")))
            PicassoUtil.setImag(context, SharePrefUtil.getString(context, "userhead", ""), holder.ivHead);
        holder.tvName.setText(SharePrefUtil.getString(context, "username", ""));
        // The score string is parsed as a float, so "4.5" gives a rating of 4.5. An empty score
        // shows 0, and text that is not a number makes parseFloat throw NumberFormatException.
        if (!StringUtil.isEmpty(dataListBean.getCommentScore())) {
            holder.score.setRating(Float.parseFloat(dataListBean.getCommentScore()));
        } else {
            holder.score.setRating(0);
        }
        // Each text view is set on both branches, either to its value or to an empty string, so a
        // recycled row never shows the previous bean's text.
        if (!StringUtil.isEmpty(list.get(position).getCommentDate())) {
            holder.tvTime.setText("评论时间：" + dataListBean.getCommentDate());
        } else {
            holder.tvTime.setText("");
        }
        if (!StringUtil.isEmpty(dataListBean.getCommentContent())) {
            holder.tvPingjia.setText(dataListBean.getCommentContent());
        } else {
            holder.tvPingjia.setText("");
        }

        if (!StringUtil.isEmpty(dataListBean.getCommentReply())) {
            holder.tvReply.setText("回复：" + dataListBean.getCommentReply());
        } else {
            holder.tvReply.setText("");
        }

        // The product image is loaded for every row with no emptiness check, unlike the avatar
        // above.
        PicassoUtil.setImag(context, dataListBean.getProductImage(), holder.ivGoods);
        if (!StringUtil.isEmpty(dataListBean.getProductName())) {
            holder.tvGoodName.setText(dataListBean.getProductName());
        } else {
            holder.tvGoodName.setText("");
        }

        if (!StringUtil.isEmpty(dataListBean.getProductPrice())) {
            // The price is shown as ¥ followed by the raw string, so "12.50" becomes ¥12.50. No
            // number formatting is applied.
            holder.tvPrice.setText("¥" + dataListBean.getProductPrice());
        } else {
            holder.tvPrice.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the ten row views. ButterKnife.bind fills them through
     * MyEvaluateAdapter$ViewHolder_ViewBinding, so the field names and types here must match that
     * class.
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
