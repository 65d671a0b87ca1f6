/*
 * Fills the tab strip and pager fields of a TuanPinFra from its inflated view, and nulls them
 * again on unbind so the fragment keeps no views after they are destroyed.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class TuanPinFra_ViewBinding<T extends TuanPinFra> implements Unbinder {
    protected T target;

    @UiThread
    public TuanPinFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view found has another type.
        target.tabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tabOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabOrder = null;
        target.vpOrder = null;
        this.target = null;
    }
}
