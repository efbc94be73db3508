/*
 * Checks the resource pipeline under Robolectric: every layout found by reflection on R.layout is
 * inflated into a throwaway FrameLayout, then one dialog layout, the app name string and one
 * mipmap id are checked.
 */
package com.zalvonix.honey;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branero.app.baby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The resource pipeline: the app's own R, its strings, and every layout of the app inflating. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesWithTheAppsR() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(act);
        // Every public field of R.layout is a layout id, read statically with getInt(null).
        for (Field f : R.layout.class.getFields()) {
            try {
                // A parent with attachToRoot false lets layout parameters resolve without adding
                // the view anywhere.
                assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(act), false));
            } catch (RuntimeException e) {
                // Rethrown naming the layout, so a failure points at the file that broke.
                throw new AssertionError("layout " + f.getName(), e);
            }
        }
        TextView title = (TextView) inflater.inflate(R.layout.dlg_alert, null).findViewById(R.id.dlg_title);
        assertNotNull(title);
        assertEquals("Honey", act.getString(R.string.app_name));
        assertEquals("drawable://2130903155", "drawable://" + R.mipmap.msg_system_avatar);
    }
}
