/*
 * Finds SettingFra's views by id in the given root and assigns them to its fields, then sets those
 * fields back to null on unbind. SettingFra keeps the Unbinder returned by ButterKnife.bind and
 * calls unbind from onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class SettingFra_ViewBinding<T extends SettingFra> implements Unbinder {
    protected T target;

    @UiThread
    public SettingFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the given type; updateView is fetched as a plain View, so only its presence is checked.
        target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_changePassword, "field 'tvChangePassword'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clearCache, "field 'tvClearCache'", TextView.class);
        target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_aboutUs, "field 'tvAboutUs'", TextView.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvChangePassword = null;
        target.tvUpdate = null;
        target.tvClearCache = null;
        target.tvAboutUs = null;
        target.btnLogout = null;
        target.updateView = null;

        this.target = null;
    }
}
