/*
 * Shows the details of one refunded order: goods, refund amount, application and review times,
 * reason and proof images. initView sets the final status icon and text from the "type" argument,
 * attaches an empty goods adapter and requests getOrderDetail. The response handler then fills the
 * adapter's list and each view. Fields that come back empty keep their layout text, and a failed
 * request leaves the whole screen as laid out.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.UserOrderGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.MyListView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class TuiKuanOrderDetailFra extends TitleFragment {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_sqsj_time)
    TextView tvSqsjTime;
    @BindView(R.id.tv_shz_time)
    TextView tvShzTime;
    @BindView(R.id.tv_shcg_time)
    TextView tvShcgTime;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_tkyy)
    TextView tvTkyy;
    @BindView(R.id.gv_pz)
    NineGridView gvPz;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tksj)
    TextView tvTksj;
    @BindView(R.id.tv_shsj)
    TextView tvShsj;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_endState)
    TextView tvEndState;
    @BindView(R.id.tv_tkpz)
    TextView tvTkpz;
    Unbinder unbinder;

    /**
     * Taken from the arguments; it is sent with the request and also displayed as the order
     * number, rather than a value from the response.
     */
    private String orderId;
    private UserOrderGoodsAdapter adapter;
    /**
     * Backing list shared with the adapter and filled once by the detail response.
     */
    private List<ResultBean.DataListBean.OrderItem> list;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detail_tk, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        orderId = getArguments().getString("orderId");
        type = getArguments().getString("type");

        // Type "8" only reveals the success icon with its layout image, and "7" leaves the layout
        // unchanged. Any other non-null value sets the refusal text and swaps the icon to
        // R.mipmap.error. A null type skips all of this.
        if (type != null) {
            switch (type) {
                case "7":

                    break;
                case "8":
                    ivSuccess.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvEndState.setText("拒绝退款");
                    ivSuccess.setVisibility(View.VISIBLE);
                    ivSuccess.setImageResource(R.mipmap.error);
                    break;
            }
        }


        list = new ArrayList<>();
        adapter = new UserOrderGoodsAdapter(mContext, list);
        lvGoods.setAdapter(adapter);

        getOrderDetail();
    }

    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderDetail");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // Items are appended to the same list the adapter holds, so notifyDataSetChanged
                // is enough to show them.
                list.addAll(resultBean.getOrderItem());
                adapter.notifyDataSetChanged();

                tvMoney.setText("¥" + resultBean.getRefundAmount());
                // The refund creation date fills the application time, the under-review time and
                // both labelled lines; all four stay unset when it is empty.
                if (!StringUtil.isEmpty(resultBean.getRefundCreatedDate())) {
                    tvSqsjTime.setText(resultBean.getRefundCreatedDate());
                    tvShzTime.setText(resultBean.getRefundCreatedDate());
                    tvTksj.setText("退款时间：" + resultBean.getRefundCreatedDate());
                    tvShsj.setText("审核时间：" + resultBean.getRefundCreatedDate());
                }
                // Only the success-time view uses the end date.
                if (!StringUtil.isEmpty(resultBean.getRefundEndDate())) {
                    tvShcgTime.setText(resultBean.getRefundEndDate());
                }
                tvOrderNum.setText("订单号：" + orderId);

                if (!StringUtil.isEmpty(resultBean.getRefundReason())) {
                    tvTkyy.setText("退款原因：" + resultBean.getRefundReason());
                }

                // Each refund image URL becomes one ImageInfo that uses the same URL for thumbnail
                // and full size, for the nine-grid view and its preview.
                ArrayList<ImageInfo> iamgeInfos = new ArrayList<>();

                // With no images the grid gets no adapter and stays as laid out.
                if (!ListUtil.isEmpty(resultBean.getRefundImages())) {
                    for (String img : resultBean.getRefundImages()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(img);
                        imageInfo.setBigImageUrl(img);
                        iamgeInfos.add(imageInfo);
                    }
                    gvPz.setAdapter(new NineGridViewClickAdapter(mContext, iamgeInfos));
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView, releasing the bound view fields when the
        // view is torn down.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "订单详情";
    }
}
