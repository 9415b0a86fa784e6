/*
 * Checks that every field of each R inner class equals the id the resources give for the same name
 * and type, skipping names the resources do not know. It then inflates every known layout into a
 * throwaway FrameLayout.
 */
package com.ZalreTec.BackgroundReplacement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** R.java's constants name the resources that aapt pinned for them, and every layout inflates. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyConstantResolvesToItsOwnResource() throws Exception {
        // A plain AppCompatActivity supplies the resources and a themed context for inflation.
        android.app.Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        Resources resources = activity.getResources();
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int byName = resources.getIdentifier(field.getName(), type.getSimpleName(), activity.getPackageName());
                // getIdentifier returns 0 for an unknown name, so such fields are skipped rather
                // than failed.
                if (byName == 0) continue;
                assertEquals(type.getSimpleName() + "/" + field.getName(), byName, field.getInt(null));
                checked++;
            }
        }
        // Keeps the check from passing when almost nothing resolved: more than 300 fields must
        // have matched.
        assertTrue(checked > 300);
        for (Field field : R.layout.class.getFields()) {
            if (resources.getIdentifier(field.getName(), "layout", activity.getPackageName()) != 0) {
                // attachToRoot is true, so the parent comes back; the check fails only when
                // inflation throws.
                assertNotNull(LayoutInflater.from(activity).inflate(field.getInt(null), new FrameLayout(activity), true));
            }
        }
    }
}
