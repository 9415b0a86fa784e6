/*
 * Runs the app under Robolectric the way a device would, and is the shared harness for the UI
 * tests. setUpHost prepares what every run needs, and follow starts a real activity and drains the
 * main looper. settle and waitFor run queued work on every looper until it is done. The other
 * helpers build inputs, such as a two-colour picture or a traced circle of touches, and describe
 * dumps the screen as an indented view tree. Tests usually call setUpUser or startMain first, then
 * call settle after each click.
 */
package com.ZalreTec.BackgroundReplacement;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalreTec.BackgroundReplacement.ui.MainActivity;
import com.ZalreTec.BackgroundReplacement.ui.SplashScreen;
import com.ZalreTec.BackgroundReplacement.util.PrivacyConsent;
import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host runs it (not one of the tests): registers the host's parts, starts
 * the launcher activity, lets the splash's 3 s pass, follows the activity it opens and prints what
 * is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The OS's parts that Robolectric lacks: the media store and the media info of sounds. */
    public static void setUpHost() {
        // ButterKnife's click debouncer is static: a click of an earlier run must not block this one.
        try {
            // The field is private and static, so reflection sets it on the class itself through a
            // null receiver.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registers MediaProvider under the "media" authority, so queries and inserts on the media
        // store Uris reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Every sound reports a 500 ms duration and no preparation delay, so players prepare at
        // once and finish after half a second.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Starts the launcher activity and returns the activity it opens after the splash delay. */
    public static Activity launch() {
        setUpHost();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the clock by the 3 s splash delay runs the splash's posted start of the next
        // activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return follow(next);
    }

    /** Runs what the main and background loopers have due, until both rest. */
    public static void settle() {
        // Idling one looper can post work to another, so four passes are made rather than one.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) shadowOf(looper).idle();
            }
        }
    }

    /** Settles the loopers until the condition holds, for work on other threads (Glide). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of about 20 ms each (about 10 s) without failing; the caller's
        // own assertion then reports the miss.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
            LockSupport.parkNanos(20_000_000L);
        }
    }

    /** The host, for a user who gave consent and every permission. */
    public static void setUpUser() {
        setUpHost();
        Application app = RuntimeEnvironment.getApplication();
        // With camera and both storage permissions granted, MainActivity's checks pass without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PrivacyConsent.getInstance().setShowPrivacy(app, false);
    }

    /** That user's main screen. */
    public static MainActivity startMain() {
        setUpUser();
        return (MainActivity) follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** A JPEG picture file: the left half red, the right half blue. */
    public static File picture(String name) throws IOException {
        // 200 x 300, so the colour edge is the vertical line at x = 100.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, Color.BLUE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Draws, as the screen would, then touches count points on a circle and lifts the finger. */
    public static void drawOutline(View cropView, int count) {
        // The view draws once before the touches arrive; the bitmap it draws into is thrown away.
        cropView.draw(new Canvas(Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888)));
        // Sends count + 1 events: DOWN at i = 0 and UP at i = count, back at the start point, so
        // the loop closes. The circle has centre (100, 150) and radius 60. With count 20 each step
        // is 18 degrees, and i = 5 lands at (100, 210).
        for (int i = 0; i <= count; i++) {
            double angle = 2 * Math.PI * i / count;
            touch(cropView, i == 0 ? MotionEvent.ACTION_DOWN : i == count ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    100 + (int) (60 * Math.cos(angle)), 150 + (int) (60 * Math.sin(angle)));
        }
    }

    public static void touch(View view, int action, int x, int y) {
        // Down time and event time are both 0; the event goes straight to the view, not through
        // the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Starts the activity that an intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            // The class is read from the intent's component, so the intent must name an explicit
            // activity class.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the activity is laid
            // out on screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity: " + activity.getClass().getSimpleName() + "\n");
        // The cast needs an AppCompatActivity.
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            out.append("fragment: ").append(fragment.getClass().getSimpleName()).append('\n');
        }
        // android.R.id.content holds the activity's own layout, so window decorations are left
        // out.
        describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // Views without an id are not named; an id with no entry name throws, and that view is
        // listed unnamed.
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        // A visible view adds nothing; gone and invisible views are marked.
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void start() {
        System.out.println(describe(launch()));
    }
}
