package com.ZalreTec.BackgroundReplacement.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.ZalreTec.BackgroundReplacement.R;
import com.google.android.cameraview.CameraView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds CameraFrag's views and sends clicks on gallery, takePicture and switchCam to
 * CameraFrag.onClick, which tells them apart by view id.
 */
public class CameraFrag_ViewBinding implements Unbinder {
  private CameraFrag target;

  private View galleryView;

  private View takePictureView;

  private View switchCamView;

  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    target.mCameraView = b.a(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    // The gallery view is both a field and a click target, so it is looked up once and then cast
    // to ImageView.
    view = b.a(source, R.id.gallery, "field 'gallery' and method 'onClick'");
    target.gallery = b.b(view, R.id.gallery, "field 'gallery'", ImageView.class);
    galleryView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = b.a(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    view = b.a(source, R.id.takePicture, "method 'onClick'");
    takePictureView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.switchCam, "method 'onClick'");
    switchCamView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
