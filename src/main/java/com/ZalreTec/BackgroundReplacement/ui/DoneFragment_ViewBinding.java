/*
 * Connects DoneFragment's annotated fields and its click handler to the views of the inflated
 * layout. The constructor assigns the image, share row and path text views to the fragment by id.
 * It then gives six buttons a debouncing listener each: share, shareInsta, sharewhatsapp,
 * shareFacebook, shareTwitter and fabBack. Every listener forwards to DoneFragment.onClick, which
 * checks ClickGuard and then branches on the clicked view's id. Debouncing stops rapid repeat
 * taps, and ClickGuard's busy flag blocks clicks while a share is still being handled. unbind()
 * sets the three fields to null and detaches all six listeners, and a second call throws
 * IllegalStateException.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;

public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  /**
   * The six button views are kept only so unbind can detach their listeners.
   */
  private View shareView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View fabBackView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure raised when an id is absent or has the wrong
    // type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // Button views are looked up without a type check because only their click listener is needed.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // Each listener passes the clicked view itself, so DoneFragment.onClick can tell the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.imageView = null;
    target.bottomlayout = null;
    target.tvPath = null;

    // Detaching the listeners drops their references to the fragment, so clicks after unbind no
    // longer reach it.
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
  }
}
