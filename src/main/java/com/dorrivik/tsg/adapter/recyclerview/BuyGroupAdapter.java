/*
 * Shows group-buy rows, each with a user avatar, a name, a count of people still needed and a
 * countdown that ends 24 hours after the entry's creation date. The list is kept by reference, not
 * copied. The adapter itself removes an entry from it when that row's countdown finishes, then
 * redraws every row. Taps on the join button go to the listener from setOnItemClickListener, along
 * with the row position captured when the row was bound.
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

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.TimeUtil;
import com.dorrivik.tsg.view.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class BuyGroupAdapter extends RecyclerView.Adapter<BuyGroupAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared with the caller: getItemCount and every bind read it, and finished countdowns remove
     * entries from it.
     */
    private List<ResultBean.DataListBean> list;

    public BuyGroupAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setImag(context, list.get(position).getUserIcon(), holder.ivHead);
        holder.tvName.setText(list.get(position).getUserName());
        // The label places getNearCount between two fixed text pieces.
        holder.tvPeopleNum.setText("还差" + list.get(position).getNearCount() + "人拼成");
        holder.tvGoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(position);
            }
        });
        final ResultBean.DataListBean bean = list.get(position);
        // Holders are recycled, so the previous row's timer is stopped and reset to zero before
        // this row's deadline is checked. A row whose deadline has passed, or whose date cannot be
        // parsed, keeps showing a stopped zero timer.
        holder.rushBuyCountDownTimerView.stop();
        holder.rushBuyCountDownTimerView.setTime(0, 0, 0);
        try {
            // dateToStamp returns a string that is parsed here as epoch milliseconds, so it can be
            // compared with System.currentTimeMillis. Only ParseException is caught, not
            // NumberFormatException.
            long timeStamp = Long.parseLong(TimeUtil.dateToStamp(list.get(position).getCreatedDate()));
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, an entry created 10 hours ago has
            // about 14 hours, or 50,400,000 ms, left.
            long endTime = timeStamp + 24 * 60 * 60 * 1000;
            //活动结束时间 - 现在时间，单位毫秒数
            long time = endTime - System.currentTimeMillis();
            if (time > 0) {
                String strTime = TimeUtil.formatDuring(endTime - System.currentTimeMillis());

                String[] split = strTime.split(":");
                // The timer starts only when the formatted duration splits into exactly three
                // colon-separated numbers. These are passed to setTime as its three arguments, in
                // order.
                if (split.length == 3) {
                    holder.rushBuyCountDownTimerView.setTime(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    holder.rushBuyCountDownTimerView.start();

                    holder.rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                        @Override
                        public void onfinish() {
                            // Removes the entry this timer was started for, wherever it now is.
                            list.remove(bean);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView in the constructor, so they are
     * ready as soon as onCreateViewHolder returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_people_num)
        TextView tvPeopleNum;
        @BindView(R.id.rushBuyCountDownTimerView)
        SnapUpCountDownTimerView rushBuyCountDownTimerView;
        @BindView(R.id.tv_goGroup)
        TextView tvGoGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
