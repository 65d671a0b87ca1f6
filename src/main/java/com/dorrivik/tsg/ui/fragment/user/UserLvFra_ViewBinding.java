/*
 * Fills the rules, level and name text views of a UserLvFra from its inflated view, and nulls them
 * on unbind so the fragment holds no views after onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class UserLvFra_ViewBinding<T extends UserLvFra> implements Unbinder {
    protected T target;

    @UiThread
    public UserLvFra_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup fail at once.
        target.tvDjgz = Utils.findRequiredViewAsType(source, R.id.tv_djgz, "field 'tvDjgz'", TextView.class);
        target.tvExpLevel = Utils.findRequiredViewAsType(source, R.id.tv_expLevel, "field 'tvExpLevel'", TextView
                .class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView
                .class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of this method, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDjgz = null;
        target.tvExpLevel = null;
        target.tvUserName = null;
        this.target = null;
    }
}
