/*
 * Displays wallet entries from a list of ResultBean.DataListBean as item_xfmx rows with a title, a
 * time and a signed amount. The constructor stores the list by reference. RecyclerView drives
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill each one from the entry at its
 * position.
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
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class QianBaoAdapter extends RecyclerView.Adapter<QianBaoAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, read directly on every bind and count. Changing it requires notifying the
     * adapter.
     */
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QianBaoAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public QianBaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so that RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xfmx, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QianBaoAdapter.ViewHolder holder, int i) {
        // Each field is set in both branches, which clears text left over from the entry this
        // recycled holder showed before.
        if (!StringUtil.isEmpty(list.get(i).getTime())) {
            holder.time.setText(list.get(i).getTime());
        } else {
            holder.time.setText("");
        }

        if (!StringUtil.isEmpty(list.get(i).getTitle())) {
            holder.title.setText(list.get(i).getTitle());
        } else {
            holder.title.setText("");
        }
        // The type is checked with StringUtil.isEmpty before the switch, and an empty type clears
        // the amount just like an unrecognized one.
        if (!StringUtil.isEmpty(list.get(i).getType())) {
            // Type "0" is shown as a deduction with a "-" prefix and type "1" as an addition with
            // "+". Any other type shows no amount.
            switch (list.get(i).getType()) {
                case "0":
                    // The amount's text is appended unchanged after the sign, and the color is
                    // picked per type: txt_lv4 for the minus case, addmoney for the plus case.
                    holder.tvChange.setText("-" + list.get(i).getAmount());
                    holder.tvChange.setTextColor(context.getResources().getColor(R.color.txt_lv4));

                    break;
                case "1":
                    holder.tvChange.setText("+" + list.get(i).getAmount());
                    holder.tvChange.setTextColor(context.getResources().getColor(R.color.addmoney));

                    break;
                default:
                    holder.tvChange.setText("");
                    break;
            }
        } else {
            holder.tvChange.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the current list size.
        return list.size();
    }

    /**
     * Fields are package-private so that the binding class in this package can assign them. Their
     * ids must exist in item_xfmx.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_change)
        TextView tvChange;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
