/*
 * Runs the app under Robolectric as a manual tool rather than a check: it starts BackendServer,
 * routes the app's hosts to it, rebuilds the app's holder, launches MainActivity and then builds
 * every activity the app starts from its intent until none is left. The last one built is printed
 * as an indented view tree with ids and texts and drawn into target/screen.png. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvonix.honey.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher, with the backend stand-in running, follows the
 * screens it opens, prints the visible views with their texts and saves a screenshot of the top one.
 * Run: mvn -q test -Dtest=StartApp   (screenshot: target/screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        // Whatever start returns is printed so the run shows where the server listens.
        System.out.println("backend stand-in: " + server.start());
        AppTestBase.proxyTo(server);    // the app's picture and gift hosts: the stand-in
        // Terminating and then fetching the holder again rebuilds it after proxyTo, so it picks up
        // the new hosts.
        GlobalBeans.getSelf().onTerminate(); // the app's holder started before the backend: start it again
        GlobalBeans.getSelf();
        Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running queued main-thread work lets the activity post its follow-up launches.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop ends when the newest screen
        // starts nothing more.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName() + " " + top.getIntent().getStringExtra("fragment_name"));
        print(root, "");
        // Width and height are raised to at least 1 because createBitmap rejects zero size when
        // the root has not been laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        // The server is stopped only when every step above succeeded.
        server.stop();
    }

    private static void print(View v, String indent) {
        // Views not VISIBLE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Only positive ids are looked up; a lookup that throws leaves the id part empty.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        // TextViews, including buttons and edit fields, print their text in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
