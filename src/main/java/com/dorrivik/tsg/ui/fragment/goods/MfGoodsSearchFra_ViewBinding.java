/*
 * Attaches MfGoodsSearchFra's view fields to its layout and routes back-button clicks to
 * target.finish. The constructor finds each view by id and fails if any is missing or has another
 * type. It keeps the back-button view in a field, so unbind can remove that click listener as well
 * as nulling the fragment's fields. After unbind, the views hold no reference back to the
 * fragment.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;

public class MfGoodsSearchFra_ViewBinding<T extends MfGoodsSearchFra> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener set in the constructor.
     */
    private View view2131296491;

    @UiThread
    public MfGoodsSearchFra_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, and appears in the error if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'finish'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296491 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.etSearch = null;
        target.llSearch = null;
        target.tvSearch = null;
        target.llTop = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous listener's reference to target.
        view2131296491.setOnClickListener(null);
        view2131296491=null;
        this.target = null;
    }
}
