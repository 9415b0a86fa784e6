package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.ZalreTec.BackgroundReplacement.R;

/**
 * Binds the image, the share strip and the hint text. It sends clicks from all six buttons to
 * DoneFragment.onClick.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  private View shareView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View fabBackView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = b.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = b.a(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = b.a(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // Every listener forwards to the same onClick. A new button needs its binding here and a case
    // in guardedClick, or its click is ignored.
    view = b.a(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
