/*
 * Connects CameraFrag's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up the camera, gallery and progress views by id and assigns them to the
 * fragment. It attaches a debouncing listener to gallery, takePicture and switchCam that forwards
 * each click to CameraFrag.onClick, which branches on the view id. unbind() reverses all of this,
 * and a second call throws IllegalStateException.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.BackgroundReplacement.R;
import com.google.android.cameraview.CameraView;
import com.wang.avi.AVLoadingIndicatorView;

public class CameraFrag_ViewBinding implements Unbinder {
  private CameraFrag target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View galleryView;

  private View takePictureView;

  private View switchCamView;

  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure raised when the id is absent or the view has
    // the wrong type.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    // The gallery view is both a bound field and a click source, so it is looked up once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.gallery, "field 'gallery' and method 'onClick'");
    target.gallery = Utils.castView(view, R.id.gallery, "field 'gallery'", ImageView.class);
    galleryView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.takePicture, "method 'onClick'");
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCam, "method 'onClick'");
    switchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call throws.
    this.target = null;

    target.mCameraView = null;
    target.gallery = null;
    target.progressBar = null;

    galleryView.setOnClickListener(null);
    galleryView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    switchCamView.setOnClickListener(null);
    switchCamView = null;
  }
}
