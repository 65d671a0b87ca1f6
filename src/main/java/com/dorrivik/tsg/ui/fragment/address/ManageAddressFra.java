/*
 * Screen that lists the user's addresses page by page and lets the user add, edit, delete them and
 * mark one as default, each through a JSON command posted to the server URL. The list and an
 * inline form share the screen: showForm hides the list and fills the form, and hideForm brings
 * the list back. saveAddress sends an add or an update depending on editId. After any successful
 * change, reload fetches page 1 again so the list matches the server. With tag "choose", tapping a
 * row returns that address to the caller and closes the screen.
 */
package com.dorrivik.tsg.ui.fragment.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 收货地址管理；参数 tag 为 "choose" 时点击地址返回给上一页
 */
public class ManageAddressFra extends TitleFragment {

    XRecyclerView mRecyclerView;
    ScrollView svForm;
    EditText etName;
    EditText etPhone;
    EditText etAddress;
    EditText etDetail;
    CheckBox cbDefault;
    TextView tvAdd;

    /**
     * page is the last page requested and totalPage is the count the server reported; onLoadMore
     * stops once page reaches totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private List<ResultBean.DataListBean> listBeans;
    private AddressAdapter adapter;
    /**
     * "choose" turns on row selection; any other value, or none, leaves rows without a click
     * action.
     */
    private String tag;
    /**
     * 正在编辑的地址，为 null 时表单是新增
     */
    private String editId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_address, container, false);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        svForm = (ScrollView) rootView.findViewById(R.id.sv_form);
        etName = (EditText) rootView.findViewById(R.id.et_name);
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        etAddress = (EditText) rootView.findViewById(R.id.et_address);
        etDetail = (EditText) rootView.findViewById(R.id.et_detail);
        cbDefault = (CheckBox) rootView.findViewById(R.id.cb_default);
        tvAdd = (TextView) rootView.findViewById(R.id.tv_add);
        initView();
        return rootView;
    }

    private void initView() {
        // Arguments must be present, and through ActivitySwitcher they always are; a missing tag
        // just leaves choose mode off.
        tag = getArguments().getString("tag");

        listBeans = new ArrayList<>();
        adapter = new AddressAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A one-column grid, i.e. a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page is reset before the request because onSuccess reads it to decide whether to
                // clear the list.
                page = 1;
                getAddressList();
                // Re-enabled because reaching the last page turns loading more off.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // E.g. with totalPage 3, two pulls load pages 2 and 3; the third pull finds 3 >= 3
                // and turns loading more off without sending a request.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getAddressList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForm(null);
            }
        });
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideForm();
            }
        });
        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        // First load of page 1 when the view is built.
        getAddressList();
    }

    /**
     * Same steps as a pull-to-refresh, used after a save, a delete or a default change.
     */
    private void reload() {
        page = 1;
        getAddressList();
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * 地址列表
     */
    private void getAddressList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getAddressList");
        map.put("uid", userId);
        // The page number is sent as a string.
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both indicators are ended because this reply may answer either a refresh or a
                // load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // page is read when the reply arrives: page 1 replaces the list, and later pages
                // append to it.
                if (page == 1) {
                    listBeans.clear();
                }
                // totalPage keeps its previous value when the reply carries none.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The indicators still stop on error; the dialog and any server note are already
                // handled by SpotsCallBack.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    private void showForm(ResultBean.DataListBean bean) {
        // null opens an empty form for a new address and clears editId, so saving adds a new
        // address instead of updating one.
        if (bean == null) {
            editId = null;
            etName.setText("");
            etPhone.setText("");
            etAddress.setText("");
            etDetail.setText("");
            cbDefault.setChecked(false);
        } else {
            editId = bean.getAddressId();
            etName.setText(bean.getName());
            etPhone.setText(bean.getPhone());
            etAddress.setText(bean.getAddress());
            etDetail.setText(bean.getDetail());
            // Only "1" checks the default box.
            cbDefault.setChecked("1".equals(bean.getIsDefault()));
        }
        // The form replaces the list and the add button until hideForm runs.
        mRecyclerView.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        svForm.setVisibility(View.VISIBLE);
    }

    private void hideForm() {
        svForm.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        tvAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 新增或修改地址
     */
    private void saveAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Fields are checked in form order, and the first empty one stops the save with its own
        // prompt, so all four are required.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入收货人");
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            ToastUtil.show("请输入所在地区");
            return;
        }
        if (StringUtil.isEmpty(detail)) {
            ToastUtil.show("请输入详细地址");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // editId decides the command: null adds an address, otherwise the address with that id is
        // updated.
        if (editId == null) {
            map.put("cmd", "addAddress");
        } else {
            map.put("cmd", "updateAddress");
            map.put("addressId", editId);
        }
        map.put("uid", userId);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("detail", detail);
        // The checkbox is sent as "1" or "0".
        map.put("isDefault", cbDefault.isChecked() ? "1" : "0");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("保存成功");
                // The form closes only on success. On error it stays open with the entered values,
                // and any server note has already been shown as a toast.
                hideForm();
                reload();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void delAddress(final String addressId) {
        // Nothing is sent unless the user confirms in the dialog, which is built on the host
        // activity.
        new CircleDialog.Builder(act)
                .setTitle("提示")
                .setText("确定删除该地址吗？")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("cmd", "delAddress");
                        map.put("uid", userId);
                        map.put("addressId", addressId);
                        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, ResultBean resultBean) {
                                ToastUtil.show("删除成功");
                                reload();
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * No toast here; reload fetches the list again so the default marker moves to the chosen row.
     */
    private void setDefaultAddress(String addressId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "setDefaultAddress");
        map.put("uid", userId);
        map.put("addressId", addressId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                reload();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "收货地址";
    }

    /**
     * Binds rows from the fragment's shared list and sends row actions back to the fragment's own
     * methods, which is why it is an inner class.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        private Context context;
        private List<ResultBean.DataListBean> list;

        AddressAdapter(Context context, List<ResultBean.DataListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ResultBean.DataListBean bean = list.get(position);
            holder.tvName.setText(bean.getName());
            holder.tvPhone.setText(bean.getPhone());
            // Region and detail are joined with no separator.
            holder.tvAddress.setText(bean.getAddress() + bean.getDetail());
            if ("1".equals(bean.getIsDefault())) {
                holder.tvDefault.setText("默认地址");
                holder.tvDefault.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xuanze, 0, 0, 0);
                // Cleared because holders are recycled; a holder that last showed a non-default
                // row would otherwise keep that row's set-default listener.
                holder.tvDefault.setOnClickListener(null);
            } else {
                holder.tvDefault.setText("设为默认");
                holder.tvDefault.setTextColor(context.getResources().getColor(R.color.txt_lv4));
                holder.tvDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_weixuan, 0, 0, 0);
                holder.tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefaultAddress(bean.getAddressId());
                    }
                });
            }
            // Each bind installs listeners for this row's bean, replacing the ones left from the
            // holder's earlier row.
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showForm(bean);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delAddress(bean.getAddressId());
                }
            });
            // tag is fixed for the fragment's life, so either every bound holder gets this
            // listener or none does.
            if ("choose".equals(tag)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("address", bean);
                        // The chosen address goes back under the extra "address" with result code
                        // 1; act must be the NaviActivity host.
                        act.setResult(1, intent);
                        act.finishSelf();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up each row's views once, when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvAddress;
            TextView tvDefault;
            TextView tvEdit;
            TextView tvDelete;

            ViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvPhone = (TextView) view.findViewById(R.id.tv_phone);
                tvAddress = (TextView) view.findViewById(R.id.tv_address);
                tvDefault = (TextView) view.findViewById(R.id.tv_default);
                tvEdit = (TextView) view.findViewById(R.id.tv_edit);
                tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            }
        }
    }
}
