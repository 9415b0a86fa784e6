/*
 * Shows a live camera preview, takes pictures and hands each saved JPEG to the crop screen. When a
 * picture arrives through the CameraView callback, the bytes are written on a background
 * HandlerThread to a file that ImageManager creates. The file is then registered and its path
 * stored in lastSavedPath, and openPhotoTask is posted to the UI thread, where it replaces this
 * fragment with CropFrag. The same background handler runs a media store query for the newest
 * image, which is shown as a round thumbnail on the gallery button. The preview runs only between
 * onResume and onPause, and onDestroy quits the background looper.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.base.HostActivity;
import com.ZalreTec.BackgroundReplacement.util.ImageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.cameraview.CameraView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFrag extends Fragment {

    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.gallery)
    ImageView gallery;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * Both the photo write and the gallery query are posted to this one handler, so they run one
     * at a time in the order they were posted.
     */
    private Handler backgroundHandler;
    /**
     * Set in onCreate and used on the background thread, so it must exist before any picture or
     * thumbnail work is posted.
     */
    private ImageManager imageStore;

    /**
     * Attached to the camera view in onViewCreated, so pictures taken before the view exists have
     * nowhere to go.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d("CameraFrag", "onCameraOpened");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // Writing the file and registering it run on the background handler, so disk I/O stays
            // off the thread that delivers the picture bytes. The host is kept here, since the
            // fragment may have left it by the time the write runs.
            final Activity activity = getActivity();
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The ".jpg" suffix matches the JPEG bytes that CameraView delivers.
                    File file = imageStore.createImageFile(activity, ".jpg");
                    FileOutputStream os = null;
                    try {
                        // If opening or writing throws, registration and navigation are skipped
                        // and only a warning is logged.
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();

                        // Reached only after the bytes are fully written and the stream closed, so
                        // the registered file is complete.
                        imageStore.registerImage(activity, file.getPath());

                        // Stored before openPhotoTask is posted, so the task reads this save's
                        // path and not an earlier one.
                        lastSavedPath = file.getPath();
                        activity.runOnUiThread(openPhotoTask);
                    } catch (IOException e) {
                        Log.w("CameraFrag", "Cannot write to " + file, e);
                    } finally {
                        // os is non-null whenever the stream opened, so a write failure still
                        // closes it; a second close after a successful close in the try block has
                        // no effect on a FileOutputStream.
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d("CameraFrag", "onCameraClosed");
        }

    };

    /**
     * Written on the background thread and read by openPhotoTask on the UI thread; volatile makes
     * the latest write visible to that read.
     */
    private volatile String lastSavedPath;

    /**
     * Runs on the UI thread, where fragment changes are made. It is posted once after each
     * successful save.
     */
    private Runnable openPhotoTask = new Runnable() {
        @Override
        public void run() {
            // Either host opens the crop screen; a fragment that has left its host opens nothing.
            if (getActivity() == null) return;
            ((HostActivity) getActivity()).replaceFragment(CropFrag.class.getName(), CameraFrag.class.getName(),
                    CropFrag.createArguments(lastSavedPath));
        }
    };

    /**
     * The thread is created on first use. onDestroy() quits it and clears the handler, so a later call
     * starts a fresh thread.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            // The handler is bound to the new thread's looper, so every runnable posted to it runs
            // on that thread rather than the UI thread.
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * The progress bar shows while the query runs and is hidden in the UI-thread step whether or
     * not a thumbnail was found.
     */
    private void loadLatestPhoto() {
        progressBar.setVisibility(View.VISIBLE);
        // Kept for the background query, which may end after the fragment has left its host.
        final Activity activity = getActivity();
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                String mImagePathThumb = null;

                String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.MIME_TYPE};
                // Descending DATE_TAKEN makes the first row the newest image: with images taken at
                // 100 and at 200, the row for 200 comes first and only that row is read.
                String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

                //Queries the gallery images, newest first
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

                //set the gallery thumbnail path
                if (cursor.moveToFirst()) {
                    //column number of the "_data" column
                    int columnIndexThumb = cursor.getColumnIndex(columns[1]);

                    //gets the value from columnIndexThumb
                    mImagePathThumb = cursor.getString(columnIndexThumb);
                }
                cursor.close();

                // Copied into a final local so the UI-thread runnable can capture it.
                final String path = mImagePathThumb;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skips the UI update if getActivity() returns null by the time this runs.
                        if (getActivity() == null) return;

                        if (path != null) {
                            File imgFile = new File(path);
                            // The media store row can name a file that no longer exists; in that
                            // case Glide is not called and the button keeps its current image.
                            if (imgFile.exists()) {
                                Glide.with(getActivity())
                                        .load(path)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(gallery);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the ad in either host. Any host other than MainActivity is cast to SubActivity.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setAdVisible(false);
        }else {
            ((SubActivity)getActivity()).setAdVisible(false);
        }
        View v = inflater.inflate(R.layout.frag_camera, container, false);
        // Fills the @BindView fields and wires the @OnClick handler through
        // CameraFrag_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

        // The thumbnail is refreshed each time the view is recreated, for example when returning
        // from the crop screen.
        loadLatestPhoto();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageStore = ImageManager.getInstance();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop() in onPause, so the camera is held only while the fragment is resumed.
        mCameraView.start();
    }

    /**
     * With no ids listed, CameraFrag_ViewBinding routes gallery, takePicture and switchCam clicks
     * here.
     */
    @OnClick
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.takePicture:
                if (mCameraView != null) {
                    // The picture arrives later through mCallback.onPictureTaken, not as a return
                    // value.
                    mCameraView.takePicture();
                }
                break;
            case R.id.switchCam:
                if (mCameraView != null) {
                    // toggle between the two camera facings
                    int facing = mCameraView.getFacing();
                    // A facing of 1 becomes 0, and any other value becomes 1.
                    mCameraView.setFacing(facing == 1 ? 0 : 1);
                }
                break;
            case R.id.gallery:
                // Only the main screen takes the picked image back, so SubActivity picks nothing.
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).dispatchAction("EDIT");
                break;
        }

    }

    @Override
    public void onPause() {
        // The camera is stopped before super.onPause so it is released while the fragment is still
        // in its pausing state.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(backgroundHandler != null) {
            // Stop background thread
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due finish, such as a pending file write,
                // before the looper stops. quit on older releases drops pending messages.
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }
}
