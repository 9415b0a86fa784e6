/*
 * Assigns CropFrag.root from the inflated layout by id and sets it back to null on unbind; calling
 * unbind a second time throws IllegalStateException.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;

public class CropFrag_ViewBinding implements Unbinder {
  private CropFrag target;

  public CropFrag_ViewBinding(CropFrag target, View source) {
    this.target = target;

    // The quoted description names the field in the failure raised when the root id is absent or
    // is not a FrameLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CropFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
