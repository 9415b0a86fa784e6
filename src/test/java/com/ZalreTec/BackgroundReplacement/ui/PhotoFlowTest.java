/*
 * Robolectric tests drive MainActivity from the camera screen to the crop screen and the edit
 * screen. They check the result by looking up fragments, whose tag is their class name, and by
 * reading the media store. The system property "cameraview.picture" chooses the file that
 * CameraView.takePicture hands to the app; without it the view encodes a plain grey JPEG of its
 * own size. CropView.points is static, so the tests read each drawn outline from it and not from a
 * view instance.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.ZalreTec.BackgroundReplacement.AppStart;
import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.util.CropView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen, a pick from the gallery and the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    @After
    public void forgetPicture() {
        // A later test that sets no property then gets the grey frame and not a file that this
        // test named.
        System.clearProperty("cameraview.picture");
    }

    /**
     * type.cast(null) is null, so a fragment that is not shown gives null rather than an
     * exception; the tests rely on that with assertNull.
     */
    static <T> T shown(MainActivity main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /**
     * Assumes the crop screen puts its CropView as the first child of R.id.root. Any other first
     * child throws ClassCastException.
     */
    static CropView cropView(MainActivity main) {
        return (CropView) ((android.view.ViewGroup) main.findViewById(R.id.root)).getChildAt(0);
    }

    /**
     * Returns the new row's content URI, which the pick tests pass back as the chosen image.
     */
    private static Uri addToMediaStore(Activity activity, String path, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void takePictureSavesItAndOpensCrop() throws Exception {
        File picture = AppStart.picture("shot.jpg");
        System.setProperty("cameraview.picture", picture.getPath());
        MainActivity main = AppStart.startMain();
        main.findViewById(R.id.takePicture).performClick();
        AppStart.settle();

        String path = shown(main, CropFrag.class).getArguments().getString("path");
        // The crop screen must get a new copy of the picture and not the source file. The next
        // lines check that the copy has the same bytes, lies in the public Pictures folder and is
        // the media store's first row.
        assertNotEquals(picture.getPath(), path);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(path).toPath()));
        assertEquals(new File(path).getParentFile(), android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES));
        android.database.Cursor rows = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals(path, rows.getString(rows.getColumnIndex(MediaStore.Images.Media.DATA)));
    }

    /**
     * The callback is added after setup, so the opening during setup goes unrecorded. That is why
     * the expected log starts with "closed".
     */
    @Test
    public void cameraFollowsResumeAndPauseAndSwitchesFacing() {
        AppStart.setUpUser();
        org.robolectric.android.controller.ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        CameraFrag camera = shown(controller.get(), CameraFrag.class);
        final StringBuilder events = new StringBuilder();
        camera.mCameraView.addCallback(new com.google.android.cameraview.CameraView.Callback() {
            @Override
            public void onCameraOpened(com.google.android.cameraview.CameraView view) {
                events.append("opened ");
            }

            @Override
            public void onCameraClosed(com.google.android.cameraview.CameraView view) {
                events.append("closed ");
            }
        });
        // One pause and one resume must close and reopen the camera exactly once each.
        controller.pause().resume();
        assertEquals("closed opened ", events.toString());

        View switchCam = controller.get().findViewById(R.id.switchCam);
        switchCam.performClick();
        // Facing toggles 0 to 1 and back to 0. The settle between the clicks lets queued work run
        // before the second click.
        assertEquals(1, camera.mCameraView.getFacing());
        AppStart.settle();
        switchCam.performClick();
        assertEquals(0, camera.mCameraView.getFacing());
    }

    /** A media store whose queries wait until the test lets them go on. */
    public static class HeldMediaStore extends com.android.providers.media.MediaProvider {
        /**
         * A count of one: a single countDown releases every waiting query, and any later query
         * passes at once.
         */
        final java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // The wait times out after 5 seconds and its result is ignored, so a test that
                // never calls countDown only slows each query down.
                held.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, because query cannot throw
                // InterruptedException.
                throw new IllegalStateException(e);
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void leavingTheCameraBeforeItsBackgroundWorkEndsKeepsThePicture() throws Exception {
        System.setProperty("cameraview.picture", AppStart.picture("left.jpg").getPath());
        AppStart.setUpUser();
        // Registered under the "media" authority, so media store queries that the app makes during
        // this test wait on the latch.
        HeldMediaStore store = org.robolectric.Robolectric.setupContentProvider(HeldMediaStore.class, "media");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.takePicture).performClick();
        // The activity is destroyed while any work that queries the store is still held. The test
        // checks that the picture row still appears once the latch opens.
        controller.pause().stop().destroy();
        store.held.countDown();
        // These test queries also go through the latch, which is already open, so waitFor only
        // polls for the row.
        AppStart.waitFor(() -> store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount() == 1);
        assertEquals(1, store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void cameraHostedBySubActivityOpensCrop() throws Exception {
        MainActivity main = AppStart.startMain();
        // startSubActivity only records the intent; AppStart.follow starts the recorded activity
        // so that the test can click inside it.
        main.startSubActivity(CameraFrag.class.getName(), null);
        SubActivity sub = (SubActivity) AppStart.follow(shadowOf(main).getNextStartedActivity());
        sub.findViewById(R.id.gallery).performClick();
        AppStart.settle();
        // No property is set here, so the camera hands over a grey JPEG. The crop fragment must
        // then appear in the sub activity's own fragment manager.
        sub.findViewById(R.id.takePicture).performClick();
        AppStart.settle();
        assertNotNull(sub.getSupportFragmentManager().findFragmentByTag(CropFrag.class.getName()));
    }

    @Test
    public void galleryButtonShowsNewestImageAndOpensPicker() throws Exception {
        MainActivity main = AppStart.startMain();
        addToMediaStore(main, AppStart.picture("newest.jpg").getPath(), 2000);
        // The older row (date 1000) points at a file that is never written, so the thumbnail can
        // only come from the newer row (date 2000).
        addToMediaStore(main, new File(main.getCacheDir(), "gone.jpg").getPath(), 1000);
        // Shows the camera screen again so that its thumbnail load sees the two rows just added.
        main.replaceFragment(CameraFrag.class.getName(), null, null);
        AppStart.settle();
        final CameraFrag camera = shown(main, CameraFrag.class);
        AppStart.waitFor(() -> camera.gallery.getDrawable() != null);
        assertNotNull(camera.gallery.getDrawable());
        assertEquals(View.GONE, camera.progressBar.getVisibility());

        camera.gallery.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 201 is also the request code that the next test feeds to onActivityResult.
        assertEquals(201, pick.requestCode);
    }

    @Test
    public void pickedImageOpensCropAndCancelledPickDoesNothing() throws Exception {
        MainActivity main = AppStart.startMain();
        Uri row = addToMediaStore(main, AppStart.picture("picked.jpg").getPath(), 1);
        // A cancelled result carries a valid row, yet it must not open the crop screen: only
        // RESULT_OK counts.
        main.onActivityResult(201, Activity.RESULT_CANCELED, new Intent().setData(row));
        AppStart.settle();
        assertNull(shown(main, CropFrag.class));

        main.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(row));
        AppStart.settle();
        assertTrue(shown(main, CropFrag.class).getArguments().getString("path").endsWith("picked.jpg"));
    }

    @Test
    public void cropDialogOffersCropNonCropAndCancel() throws Exception {
        MainActivity main = AppStart.startMain();
        main.showCropFragment(AppStart.picture("crop.jpg").getPath());
        AppStart.settle();
        // Drawing 20 points is enough for AppStart.drawOutline to close the outline and raise the
        // dialog.
        AppStart.drawOutline(cropView(main), 20);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Crop", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.settle();
        // The neutral button must clear the shared points so that a new outline can be drawn.
        assertEquals(0, CropView.points.size());
        // 21 touches along y 40, from x 20 to x 120, the last a lift. Closing on lift adds a copy
        // of the start, so the last point is (20, 40).
        for (int i = 0; i <= 20; i++) AppStart.touch(cropView(main), i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20 + 5 * i, 40);
        assertEquals(new Point(20, 40), CropView.points.get(CropView.points.size() - 1));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Non-crop", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        // The negative button opens the edit screen with crop false.
        assertFalse(shown(main, EditFrag.class).getArguments().getBoolean("crop"));
    }

    @Test
    public void outlineClosesNearStartAfterTenPointsOrOnLiftAfterTwelve() {
        MainActivity main = AppStart.startMain();
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        int[] dialogs = {0};
        DialogInterface.OnClickListener listener = (dialog, which) -> dialogs[0]++;

        CropView early = new CropView(main, photo, listener);
        // Five moves along y 100, then (101, 101) near the start: 6 points. The outline stays open
        // because fewer than ten points are in.
        for (int i = 0; i < 5; i++) AppStart.touch(early, MotionEvent.ACTION_MOVE, 100 + 10 * i, 100);
        AppStart.touch(early, MotionEvent.ACTION_MOVE, 101, 101);
        assertEquals(6, CropView.points.size());
        for (int i = 0; i < 4; i++) AppStart.touch(early, MotionEvent.ACTION_MOVE, 100, 110 + 10 * i);
        // Four more moves make ten points, and (102, 98) near the start then closes the outline.
        // The eleventh point is a copy of the start, and the dialog shows.
        AppStart.touch(early, MotionEvent.ACTION_MOVE, 102, 98);
        assertEquals(CropView.points.get(0), CropView.points.get(CropView.points.size() - 1));
        assertNotNull(ShadowDialog.getLatestDialog());
        // Once the outline is closed, a move adds nothing, so the count stays 11.
        AppStart.touch(early, MotionEvent.ACTION_MOVE, 300, 300);
        assertEquals(11, CropView.points.size());

        ShadowDialog.reset();
        CropView shortLift = new CropView(main, photo, listener);
        // 11 moves and a lift at x 110 make 12 points; a lift with 12 points leaves the outline
        // open. The counts also show that a new CropView starts from empty points.
        for (int i = 0; i < 12; i++) AppStart.touch(shortLift, i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10 * i, 0);
        assertNull(ShadowDialog.getLatestDialog());
        AppStart.touch(shortLift, MotionEvent.ACTION_UP, 200, 0);
        // The second lift adds a 13th point and the closing copy of the start: 14 in all.
        assertEquals(14, CropView.points.size());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fitSizeKeepsAspectForWideAndTallImages() {
        CropFrag crop = new CropFrag();
        // 4000x3000 into 1080x1920: width limits, scale 1080/4000 = 0.27, height 3000 × 0.27 =
        // 810. 1000x3000: height limits, scale 1920/3000 = 0.64, width 640.
        assertEquals(new Point(1080, 810), crop.calculateFitSize(new Point(4000, 3000), new Point(1080, 1920)));
        assertEquals(new Point(640, 1920), crop.calculateFitSize(new Point(1000, 3000), new Point(1080, 1920)));
    }
}
