/*
 * Robolectric tests of the ImageManager, ImageEditor and ClickGuard singletons: saving and loading
 * files, resolving an Intent's image to a file path, random bounds and the guard that drops clicks
 * made while one is being handled.
 */
package com.ZalreTec.BackgroundReplacement.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ZalreTec.BackgroundReplacement.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

/** The rules that the screens rest on: files, the media store, sampling, random picks and clicks. */
@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest {
    /**
     * A singleton, so any state it keeps is shared by every test in the class.
     */
    private final ImageManager images = ImageManager.getInstance();

    @Test
    public void saveBitmapGivesNullWhenItCannotWrite() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Writing into a folder that does not exist gives null rather than an exception. A
        // writable path comes back unchanged, with a non-empty file.
        assertNull(images.saveBitmap(bitmap, "/nonexistent-dir/picture.jpg"));
        File file = images.createImageFile(Robolectric.buildActivity(Activity.class).get(), ".jpg");
        assertEquals(file.getPath(), images.saveBitmap(bitmap, file.getPath()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void resolveImagePathReadsFileAndMediaStoreUris() {
        AppStart.setUpHost();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Both a null Intent and an Intent without data give null. A file URI gives its path, a
        // media row gives its DATA column, and an id with no row gives null.
        assertNull(images.resolveImagePath(activity, null));
        assertNull(images.resolveImagePath(activity, new Intent()));
        assertEquals("/pictures/a.jpg", images.resolveImagePath(activity, new Intent().setData(Uri.parse("file:///pictures/a.jpg"))));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, "/pictures/b.jpg");
        Uri row = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        assertEquals("/pictures/b.jpg", images.resolveImagePath(activity, new Intent().setData(row)));
        assertNull(images.resolveImagePath(activity, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99"))));
    }

    @Test
    public void loadBitmapSamplesDownNoFurtherThanNeeded() throws Exception {
        String path = AppStart.picture("big.jpg").getPath();
        assertEquals(100, images.loadBitmap(path, 100, 100).getWidth());
        assertEquals(200, images.loadBitmap(path, 100, 200).getWidth());
        // A 1500 by 1500 request yields the same 200 width as 100 by 200, so a large box does not
        // enlarge the result.
        assertEquals(200, images.loadBitmap(path, 1500, 1500).getWidth());
    }

    @Test
    public void randomIntCoversBothBounds() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws from 0 to 2 must hit all three values, which shows both bounds are inclusive;
        // equal bounds give that bound.
        for (int i = 0; i < 300; i++) seen.add(ImageEditor.getInstance().randomInt(0, 2));
        assertEquals(Set.of(0, 1, 2), seen);
        assertEquals(5, ImageEditor.getInstance().randomInt(5, 5));
    }

    @Test
    public void clickGuardDropsAClickWhileBusy() {
        final ClickGuard guard = ClickGuard.getInstance();
        final View view = new View(Robolectric.buildActivity(Activity.class).get());
        final int[] handled = {0};
        guard.handle(view, o -> {
            handled[0]++;
            assertTrue(guard.busy);
            // Made while busy, so this nested click is dropped and its +10 never counts. The final
            // total of 2 comes only from the two outer handlers.
            guard.handle(view, inner -> handled[0] += 10);
        });
        assertFalse(guard.busy);
        guard.handle(view, o -> handled[0]++);
        assertEquals(2, handled[0]);
    }
}
