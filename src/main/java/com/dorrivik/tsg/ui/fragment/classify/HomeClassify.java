/*
 * Top-level category screen. It fetches the category list from the server and builds, for each
 * top-level category, a vertical text tab and a ClassifyListFra page holding that category's data.
 * The tab strip is linked to the NoTouchViewPager, so tapping a tab changes the page. The header's
 * back button finishes the host activity, and its search field opens HomeSearchFra.
 */
package com.dorrivik.tsg.ui.fragment.classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.TypesPagerAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.view.NoTouchViewPager;
import com.dorrivik.tsg.view.OnlyTextTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import okhttp3.Response;

public class HomeClassify extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.fl_top)
    LinearLayout flTop;
    @BindView(R.id.page_tab_layout)
    PageNavigationView pageTabLayout;
    @BindView(R.id.view_pager)
    NoTouchViewPager viewPager;
    Unbinder unbinder;
    private List<ResultBean.DataListBean> listBeans;
    private NavigationController controller;
    TypesPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_classify_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Hides the host activity's navigation bar while this screen is built.
        act.hindNaviBar();
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private void initView() {
        listBeans = new ArrayList<>();
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Tabs and pages exist only once the category response arrives; until then the pager has
        // no adapter.
        getProductCategory();
    }

    private void getProductCategory() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getProductCategory");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty or missing list leaves the screen without tabs or pages.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                    PageNavigationView.CustomBuilder builder = pageTabLayout.custom();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    // Tab i and page i come from the same listBeans entry, so tab order and page
                    // order match.
                    for (int i = 0; i < listBeans.size(); i++) {
                        ClassifyListFra fra = new ClassifyListFra();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", listBeans.get(i));
                        fra.setArguments(bundle);
                        fragments.add(fra);
                        builder.addItem(new OnlyTextTab(getActivity(),listBeans.get(i).getCategoryName()));
                    }
                    // Uses the child fragment manager because the pages live inside this fragment.
                    adapter = new TypesPagerAdapter(getChildFragmentManager(),fragments);
                    viewPager.setAdapter(adapter);
                    // The builder is built only after every tab is added, and setupWithViewPager
                    // relies on the adapter set just above.
                    controller = builder.enableVerticalLayout().build();
                    controller.setupWithViewPager(viewPager);
                }
            }

            // Failures are ignored, leaving the screen without tabs.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                act.finishSelf();
                break;
            case R.id.tv_search:
                ActivitySwitcher.startFragment(act, HomeSearchFra.class);
                break;
        }
    }
}
