/*
 * Wires EditFrag to its inflated layout: finds each required view by id, stores it in the
 * fragment's field, and routes clicks on eleven views to EditFrag.onClick. The clickable views are
 * also kept in this object's own fields so unbind can detach their listeners. unbind clears the
 * fragment's view fields and this object's references, and may run once only.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;

public class EditFrag_ViewBinding implements Unbinder {
  private EditFrag target;

  private View viewFlMain;

  private View viewIvCustom;

  private View viewCross;

  private View viewShare;

  private View viewSave;

  private View viewBack;

  private View viewFront;

  private View viewAll;

  private View viewSoft;

  private View viewMedium;

  private View viewHard;

  /**
   * findRequiredView fails with the given description when the id is not in source, and castView
   * fails when the view is of the wrong type.
   */
  public EditFrag_ViewBinding(final EditFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.flMain, "field 'flMain' and method 'onClick'");
    target.flMain = Utils.castView(view, R.id.flMain, "field 'flMain'", FrameLayout.class);
    viewFlMain = view;
    // Clicks go through ButterKnife's debouncing listener, which drops further clicks until the
    // current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivFg = Utils.findRequiredViewAsType(source, R.id.ivFg, "field 'ivFg'", ImageView.class);
    target.contLucky = Utils.findRequiredView(source, R.id.contLucky, "field 'contLucky'");
    target.contBlur = Utils.findRequiredView(source, R.id.contBlur, "field 'contBlur'");
    target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
    target.contCustom = Utils.findRequiredView(source, R.id.contCustom, "field 'contCustom'");
    view = Utils.findRequiredView(source, R.id.ivCustom, "field 'ivCustom' and method 'onClick'");
    target.ivCustom = Utils.castView(view, R.id.ivCustom, "field 'ivCustom'", ImageView.class);
    viewIvCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tlCat = Utils.findRequiredViewAsType(source, R.id.tlCat, "field 'tlCat'", TabLayout.class);
    target.tlBeauty = Utils.findRequiredViewAsType(source, R.id.tlBeauty, "field 'tlBeauty'", TabLayout.class);
    target.viewSparkleEffect = Utils.findRequiredView(source, R.id.viewSparkleEffect, "field 'viewSparkleEffect'");
    // These views have no field in EditFrag; they are only found to attach the click handler.
    view = Utils.findRequiredView(source, R.id.cross, "method 'onClick'");
    viewCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.front, "method 'onClick'");
    viewFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.soft, "method 'onClick'");
    viewSoft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.medium, "method 'onClick'");
    viewMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hard, "method 'onClick'");
    viewHard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditFrag target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivBg = null;
    target.ivFg = null;
    target.contLucky = null;
    target.contBlur = null;
    target.contBeauty = null;
    target.contCustom = null;
    target.ivCustom = null;
    target.tlCat = null;
    target.tlBeauty = null;
    target.viewSparkleEffect = null;

    // Removes each click listener so the views no longer hold a reference back to the fragment.
    viewFlMain.setOnClickListener(null);
    viewFlMain = null;
    viewIvCustom.setOnClickListener(null);
    viewIvCustom = null;
    viewCross.setOnClickListener(null);
    viewCross = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewSoft.setOnClickListener(null);
    viewSoft = null;
    viewMedium.setOnClickListener(null);
    viewMedium = null;
    viewHard.setOnClickListener(null);
    viewHard = null;
  }
}
