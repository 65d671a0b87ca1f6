/*
 * Shows the child categories of one top-level category as a grid and opens ClassifyGoodsFra for
 * the one tapped. The parent category arrives in the arguments under "data".
 */
package com.dorrivik.tsg.ui.fragment.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.ClassifyAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;

import java.util.List;

public class ClassifyListFra extends CachableFrg {
    @BindView(R.id.gv)
    GridView gv;
    Unbinder unbinder;
    private ResultBean.DataListBean dataListBean;
    private List<ResultBean.DataListBean.ChildrenListBean> childrenListBeans;

    @Override
    protected int rootLayout() {
        return R.layout.fra_classify_list;
    }


    @Override
    protected void initView() {
        dataListBean = (ResultBean.DataListBean) getArguments().getSerializable("data");
        // With no parent or no children the grid gets no adapter or listener and stays empty.
        if (dataListBean != null && !ListUtil.isEmpty(dataListBean.getChildrenList())) {
            childrenListBeans = dataListBean.getChildrenList();
            gv.setAdapter(new ClassifyAdapter(getContext(), childrenListBeans));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Bundle bundle = new Bundle();
                    // Both parent and tapped child are passed on: the child picks the products
                    // shown, and the parent gives ClassifyGoodsFra the siblings for its category
                    // popup.
                    bundle.putSerializable("data",dataListBean);
                    bundle.putSerializable("category",childrenListBeans.get(i));
                    ActivitySwitcher.startFragment(getActivity(), ClassifyGoodsFra.class, bundle);
                }
            });
        }
    }


}
