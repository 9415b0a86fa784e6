/*
 * Wires PrivacyFrag's views. privacyPolicy is found, cast to TextView and stored in the fragment's
 * field, and both privacyPolicy and start forward clicks to the fragment's onClick. Both views are
 * kept so that unbind can detach their listeners and drop every reference.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;

public class PrivacyFrag_ViewBinding implements Unbinder {
    private PrivacyFrag target;
    private View privacyPolicyView;
    private View startView;

    public PrivacyFrag_ViewBinding(final PrivacyFrag target, View source) {
        this.target = target;
        // The description string is what ButterKnife reports in its exception if the view is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
        target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
        this.privacyPolicyView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // start is only a click target, so no fragment field is set for it.
        view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
        this.startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyFrag target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacyPolicy = null;

        // Removing the listeners stops the views from keeping the fragment reachable.
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
        this.startView.setOnClickListener(null);
        this.startView = null;
    }
}
