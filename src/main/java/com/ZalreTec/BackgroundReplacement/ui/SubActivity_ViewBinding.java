/*
 * Binds SubActivity's toolbar field to the R.id.toolbar view found under source, and nulls it on
 * unbind. ButterKnife throws if the view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;

public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    public SubActivity_ViewBinding(SubActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
