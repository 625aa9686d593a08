/*
 * Runs the app from the splash screen into MainActivity with Home loaded from the server, then
 * saves a screenshot of the window. Native graphics mode makes drawing the decor view yield real
 * pixels for the PNG.
 */
package com.drasavel.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.ui.sys.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    /** The README's run: from the launcher to MainActivity, with Home filled from the server. */
    @Test
    public void launcherOpensMainWithHomeFilledFromServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts right after setup. The splash starts MainActivity and finishes itself
        // only once two seconds of main-looper time pass.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash sent is reused, so MainActivity starts as it would from the
        // launcher.
        MainActivity main = open(MainActivity.class, next);
        TextView headline = main.findViewById(R.id.index_msg_title);
        // The headline fills in asynchronously from the server, so the test waits for non-empty
        // text before counting the nine home tiles.
        waitFor(() -> headline.getText().length() > 0);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(9, grid.getAdapter().getItemCount());

        View decor = main.getWindow().getDecorView();
        // The bitmap matches the laid-out decor size. The PNG is lossless whatever the quality
        // value, and its folder under target/screenshots is created first.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("reached " + main.getClass().getSimpleName() + ", screenshot " + out.getAbsolutePath());
    }
}
