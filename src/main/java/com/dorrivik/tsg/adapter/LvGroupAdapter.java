/*
 * Lists at most three open group-buy entries, each with avatar, name, how many people are still
 * missing, a join button and a countdown to 24 hours after the group was created. Tapping join
 * passes the row position to the OnGoGroup listener set through setOnGoGroupListener. When a
 * countdown reaches zero, its bean is removed from the shared list and the adapter refreshes, so
 * the next entry moves into view.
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

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.TimeUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.MyListView;

import java.text.ParseException;
import java.util.List;

public class LvGroupAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * May stay null; the click handler checks it before every call.
     */
    OnGoGroup onGoGroup;

    public void setOnGoGroupListener(OnGoGroup onGoGroup){
        this.onGoGroup = onGoGroup;
    }

    public LvGroupAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Example: five groups give 3 rows, one group gives 1.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_buy_group, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Skip binding while the list is only being measured
        if (viewGroup instanceof MyListView&&((MyListView) viewGroup).isOnMeasure){
            return view;
        }
        PicassoUtil.setImag(context, list.get(i).getUserIcon(), viewHolder.ivHead);
        viewHolder.tvName.setText(list.get(i).getUserName());
        viewHolder.tvPeopleNum.setText("还差" + list.get(i).getNearCount() + "人拼成");
        // A new listener is set on every bind; it captures this call's position, replacing
        // whatever a recycled row carried before.
        viewHolder.tvGoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGoGroup!=null){
                    onGoGroup.goGroup(i);
                }
            }
        });
        // Kept as the object rather than the index, so removal matches the same entry by equals
        // even after earlier removals have shifted positions.
        final ResultBean.DataListBean bean = list.get(i);
        // Stopping and zeroing first means that a recycled row whose new entry has expired, or
        // whose date cannot be parsed, shows a stopped zero timer rather than the old entry's
        // countdown.
        viewHolder.rushBuyCountDownTimerView.stop();
        viewHolder.rushBuyCountDownTimerView.setTime(0, 0, 0);
        try {
            // A group expires 24 hours after it was created
            long endTime = Long.parseLong(TimeUtil.dateToStamp(list.get(i).getCreatedDate())) + (24 * 60 * 60 * 1000);
            // Example: a group created 10 hours ago leaves 14 × 3,600,000 = 50,400,000 ms; a
            // result of zero or less leaves the timer at zero.
            long diff = endTime - System.currentTimeMillis();
            if (diff > 0) {
                String time = TimeUtil.formatDuring(diff);
                String[] split = time.split(":");
                // The formatted duration must split on colons into exactly three parts, read as
                // hours, minutes and seconds; any other shape leaves the timer stopped.
                if (split.length == 3) {
                    viewHolder.rushBuyCountDownTimerView.setTime(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    viewHolder.rushBuyCountDownTimerView.start();
                    viewHolder.rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                        @Override
                        public void onfinish() {
                            // Removes the entry this timer was started for, then refreshes the list.
                            list.remove(bean);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the join button, receiving the position of the row that was tapped.
     */
    public interface OnGoGroup{
        void goGroup(int position);
    }
}
