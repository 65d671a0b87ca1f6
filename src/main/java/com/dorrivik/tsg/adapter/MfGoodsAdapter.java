/*
 * Feeds a list of goods records to an AdapterView as two-column cells showing an image, a title, a
 * price and a needs/total count. getView inflates item_goods_mf only when no recycled view is
 * offered. It sizes the image once at that point and stores the holder as the view's tag. Recycled
 * views reuse that holder and are refilled from the record at the given position. The list is held
 * by reference, so getCount reads its current size on every call.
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
import com.dorrivik.tsg.utils.DisplayUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class MfGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;

    public MfGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_mf, null);
            holder = new ViewHolder(convertView);

            // square image, two columns across the screen
            ViewGroup.LayoutParams llParams = holder.ivGoods.getLayoutParams();
            // The cell width is the screen width minus 40 dp of spacing, halved. For example, on a
            // 1080 px screen at density 3, 40 dp is 120 px, so width and height are both (1080 -
            // 120) / 2 = 480 px. This runs only for new views, so recycled cells keep the size set
            // here.
            llParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
            llParams.height = llParams.width;
            holder.ivGoods.setLayoutParams(llParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);
        if (!StringUtil.isEmpty(list.get(position).getProductTitle())) {
            holder.tvGoodName.setText(list.get(position).getProductTitle());
        } else {
            // A blank title is written as empty text so that a recycled cell does not keep the
            // previous row's title.
            holder.tvGoodName.setText("");
        }

        // Shows needs over total; for example, needs 3 and total 10 give "3/10".
        holder.tvGoodsNum.setText(list.get(position).getNeeds()+"/"+list.get(position).total);

        holder.tvPrice.setText( list.get(position).price);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tv_goodsNum)
        TextView tvGoodsNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
