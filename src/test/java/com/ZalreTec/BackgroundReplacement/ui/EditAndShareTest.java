/*
 * Drives the edit and done screens end to end. openEdit builds the state most tests start from:
 * the main screen for a consenting user, a crop of a generated picture, a 20-point outline traced
 * on the crop view and the confirm dialog accepted, which leaves EditFrag showing with crop set.
 * Tests identify what the background and foreground views show by the drawable resource each was
 * created from. They then reroll with the buttons, switch category tabs, save and share. Pixel
 * checks rely on AppStart's picture, red on the left and blue on the right.
 */
package com.ZalreTec.BackgroundReplacement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.ZalreTec.BackgroundReplacement.AppStart;
import com.ZalreTec.BackgroundReplacement.R;
import com.ZalreTec.BackgroundReplacement.util.ClickGuard;
import com.ZalreTec.BackgroundReplacement.util.ImageAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The edit screen's tabs, save, share and the done screen. */
@RunWith(RobolectricTestRunner.class)
public class EditAndShareTest {

    /**
     * Set by openEdit or startMain; the helpers use it to find buttons.
     */
    private MainActivity main;

    private EditFrag openEdit() throws IOException {
        main = AppStart.startMain();
        main.showCropFragment(AppStart.picture("photo.jpg").getPath());
        AppStart.settle();
        AppStart.drawOutline(PhotoFlowTest.cropView(main), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog moves on to the edit screen; settle lets that fragment change run.
        AppStart.settle();
        EditFrag edit = PhotoFlowTest.shown(main, EditFrag.class);
        assertTrue(edit.getArguments().getBoolean("crop"));
        return edit;
    }

    private static int shownRes(ImageView view) {
        // Robolectric records which resource a drawable was loaded from, so the shown picture is
        // compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean in(int[] drawables, int res) {
        return Arrays.stream(drawables).anyMatch(d -> d == res);
    }

    /** Clicks until the picture behind (or in front, or both) changes; the others must not. */
    private void rerollChanges(EditFrag edit, int button, boolean bg, boolean fg) {
        int oldBg = shownRes(edit.ivBg), oldFg = shownRes(edit.ivFg);
        // A reroll is random and may repeat a picture, so clicking goes on, at most 60 times,
        // while a view that should change still shows its old picture or one that should stay has
        // changed. With bg true and fg false, it stops once the background differs and the
        // foreground still matches.
        for (int i = 0; i < 60 && (bg == (shownRes(edit.ivBg) == oldBg) || fg == (shownRes(edit.ivFg) == oldFg)); i++) {
            main.findViewById(button).performClick();
            AppStart.settle();
        }
        assertEquals(bg, shownRes(edit.ivBg) != oldBg);
        assertEquals(fg, shownRes(edit.ivFg) != oldFg);
    }

    @Test
    public void funAndLuckShowRandomSetsWithSparkleAndReroll() throws IOException {
        java.util.List<ShadowMediaPlayer> sounds = new java.util.ArrayList<>();
        // Records the shadow of every MediaPlayer created, so the sounds of the rolls can be
        // checked at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        EditFrag edit = openEdit();
        assertTrue(edit.ivMain.getDrawable() instanceof BitmapDrawable);
        // The lucky tab comes first, with one picture from each lucky list behind and in front.
        assertTrue(in(ImageAssets.luckyDrawablesA, shownRes(edit.ivBg)));
        assertTrue(in(ImageAssets.luckyDrawablesB, shownRes(edit.ivFg)));
        assertEquals(View.VISIBLE, edit.viewSparkleEffect.getVisibility());
        assertTrue(((AnimationDrawable) edit.viewSparkleEffect.getBackground()).isRunning());
        // Back rerolls only the background, front only the foreground, and the main frame both.
        rerollChanges(edit, R.id.back, true, false);
        rerollChanges(edit, R.id.front, false, true);
        rerollChanges(edit, R.id.flMain, true, true);

        // Tab 1 draws from the general background and foreground lists, and "all" rerolls both
        // there. The call for tab 3 expects neither picture to change.
        edit.tlCat.getTabAt(1).select();
        assertTrue(in(ImageAssets.backgroundDrawables, shownRes(edit.ivBg)));
        assertTrue(in(ImageAssets.foregroundDrawables, shownRes(edit.ivFg)));
        rerollChanges(edit, R.id.all, true, true);
        edit.tlCat.getTabAt(3).select();
        rerollChanges(edit, R.id.all, false, false);

        // Each sound's player is released once the sound has played.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // One second passes the 500 ms duration set in setUpHost, so every sound has finished. The
        // rolls must have made more than three players, and each must have reached END, the state
        // after release.
        assertTrue(sounds.size() > 3);
        for (ShadowMediaPlayer sound : sounds) assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    /** How many pixels of the middle row are neither the red nor the blue side's colour. */
    private static int edgeWidth(ImageView view) {
        // Scans only the middle row. A pixel counts unless it is exactly Color.RED or Color.BLUE,
        // so a sharp edge gives 0 and stronger blur widens the band.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int mixed = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            if (pixel != Color.RED && pixel != Color.BLUE) mixed++;
        }
        return mixed;
    }

    @Test
    public void blurTabBlursThePhotoSoftMediumHard() throws Exception {
        EditFrag edit = openEdit();
        // The host's canvas records drawings without painting pixels, so the photo that onViewCreated
        // scales into blurredBitmap is painted here: red left, blue right.
        Bitmap photo = Bitmap.createBitmap(edit.ivMain.getDrawable().getIntrinsicWidth(), edit.ivMain.getDrawable().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The photo is as large as the main image's drawable, split at half its width.
        photo.eraseColor(Color.RED);
        for (int x = photo.getWidth() / 2; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) photo.setPixel(x, y, Color.BLUE);
        }
        // blurSource is private, so reflection swaps in the painted photo.
        java.lang.reflect.Field source = EditFrag.class.getDeclaredField("blurSource");
        source.setAccessible(true);
        source.set(edit, photo);

        edit.tlCat.getTabAt(2).select();
        assertEquals(View.VISIBLE, edit.contBlur.getVisibility());
        // The blur tab starts at soft, and the edge band is measured on the background view.
        int soft = edgeWidth(edit.ivBg);
        main.findViewById(R.id.medium).performClick();
        AppStart.settle();
        int medium = edgeWidth(edit.ivBg);
        main.findViewById(R.id.hard).performClick();
        AppStart.settle();
        int hard = edgeWidth(edit.ivBg);
        // Each level must blur more than the one before, and soft must already be above 0.
        assertTrue(soft + " " + medium + " " + hard, 0 < soft && soft < medium && medium < hard);
        // The blurred picture keeps the photo's width.
        assertEquals(photo.getWidth(), ((BitmapDrawable) edit.ivBg.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pleasentTabShowsTheChosenSet() throws IOException {
        EditFrag edit = openEdit();
        edit.tlCat.getTabAt(3).select();
        assertEquals(View.VISIBLE, edit.contBeauty.getVisibility());
        assertEquals(View.GONE, edit.contLucky.getVisibility());
        // The pleasant tab opens on the first set.
        assertEquals(R.drawable.beauty_bg1, shownRes(edit.ivBg));
        // There are ten sets, each tab with an icon; choosing index 4 shows the fifth set, both
        // behind and in front.
        assertEquals(10, edit.tlBeauty.getTabCount());
        assertNotNull(edit.tlBeauty.getTabAt(4).getIcon());
        edit.tlBeauty.getTabAt(4).select();
        assertEquals(R.drawable.beauty_bg5, shownRes(edit.ivBg));
        assertEquals(R.drawable.beauty_fg5, shownRes(edit.ivFg));
    }

    @Test
    public void customTabShowsDefaultThenThePickedImage() throws IOException {
        final EditFrag edit = openEdit();
        edit.tlCat.getTabAt(4).select();
        assertEquals(View.VISIBLE, edit.contCustom.getVisibility());
        // The custom tab clears the foreground and loads its default background off the main
        // thread.
        assertNull(edit.ivFg.getDrawable());
        AppStart.waitFor(() -> edit.ivBg.getDrawable() instanceof BitmapDrawable);
        assertTrue(edit.ivBg.getDrawable() instanceof BitmapDrawable);

        edit.ivCustom.performClick();
        // Clicking the custom image starts a pick for result under 201, the code
        // ImageEditor.pickImage uses.
        assertEquals(201, shadowOf(main).getNextStartedActivityForResult().requestCode);
        final Object before = edit.ivCustom.getDrawable();
        // The result is fed in by hand with a file Uri, whose path resolveImagePath takes without
        // a query.
        main.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppStart.picture("custom.jpg"))));
        AppStart.waitFor(() -> edit.ivCustom.getDrawable() != before);
        assertNotSame(before, edit.ivCustom.getDrawable());
        assertNotNull(PhotoFlowTest.shown(main, EditFrag.class));
    }

    @Test
    public void saveWritesTheComposedPictureToTheGallery() throws IOException {
        EditFrag edit = openEdit();
        Point size = new Point(edit.flMain.getWidth(), edit.flMain.getHeight());
        // The frame is 9 wide by 16 tall in integer division: 1920 tall gives 1080 wide.
        assertEquals(size.y * 9 / 16, size.x);
        main.findViewById(R.id.save).performClick();
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        android.database.Cursor rows = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // The newest media store row is the one the save inserted; its DATA column holds the file
        // path.
        assertTrue(rows.moveToLast());
        Bitmap saved = BitmapFactory.decodeFile(rows.getString(rows.getColumnIndex(MediaStore.Images.Media.DATA)));
        // The saved file has exactly the frame's size.
        assertEquals(size, new Point(saved.getWidth(), saved.getHeight()));
    }

    @Test
    public void shareOpensTheDoneScreenWithTheComposedPicture() throws IOException {
        openEdit();
        main.findViewById(R.id.share).performClick();
        Intent done = shadowOf(main).getNextStartedActivity();
        // The done screen is SubActivity, with the fragment's class name as its action and the
        // saved file's path in the frameLayout extra.
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getAction());
        assertTrue(new File(done.getStringExtra("frameLayout")).length() > 0);
    }

    @Test
    public void doneScreenSharesOneClickAtATime() throws IOException {
        main = AppStart.startMain();
        main.startSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(AppStart.picture("done.jpg").getPath()));
        final SubActivity sub = (SubActivity) AppStart.follow(shadowOf(main).getNextStartedActivity());
        final DoneFragment done = (DoneFragment) sub.getSupportFragmentManager().getFragments().get(0);
        // The done screen hides the action bar and shows the path as styled text.
        assertFalse(sub.getSupportActionBar().isShowing());
        assertTrue(((Spanned) done.tvPath.getText()).length() > 0);
        AppStart.waitFor(() -> done.imageView.getDrawable() != null);
        assertNotNull(done.imageView.getDrawable());

        sub.findViewById(R.id.shareTwitter).performClick();
        AppStart.settle();
        // With the package missing, the message appears in the view tree and no activity starts.
        assertTrue(AppStart.describe(sub).contains("Twitter is not installed"));
        assertNull(shadowOf(sub).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package record makes the presence check succeed, so the send goes out bound
        // to that package with a content Uri.
        shadowOf(sub.getPackageManager()).installPackage(whatsapp);
        sub.findViewById(R.id.sharewhatsapp).performClick();
        AppStart.settle();
        Intent sent = shadowOf(sub).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        sub.findViewById(R.id.share).performClick();
        AppStart.settle();
        // The general share goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(sub).getNextStartedActivity().getAction());

        // Setting busy by hand stands for a click in progress, so the back click is dropped and
        // the activity stays open. After busy is cleared, the same click finishes it.
        ClickGuard.getInstance().busy = true;
        sub.findViewById(R.id.fabBack).performClick();
        AppStart.settle();
        assertFalse(sub.isFinishing());
        ClickGuard.getInstance().busy = false;
        sub.findViewById(R.id.fabBack).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void fitSizeKeepsNineBySixteen() {
        EditFrag edit = new EditFrag();
        // Expected sizes: 1080 x 1080 is limited by height, 1080 * 9 / 16 = 607 wide. 1080 x 3000
        // is limited by width, 1080 * 16 / 9 = 1920 tall.
        assertEquals(new Point(607, 1080), edit.fitSize(new Point(540, 960), new Point(1080, 1080)));
        assertEquals(new Point(1080, 1920), edit.fitSize(new Point(540, 960), new Point(1080, 3000)));
    }
}
