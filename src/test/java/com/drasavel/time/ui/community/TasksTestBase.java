package com.drasavel.time.ui.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the task job tests (TaskJobsTest, SendTaskJobsTest). */
public abstract class TasksTestBase extends AppTestBase {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A small PNG file, as the system picker hands back. */
    public static Uri png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return Uri.fromFile(f);
    }

    public static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The text of the list's empty view, the only row shown. */
    public static String emptyText(Activity a) {
        List<View> rows = rows(a);
        return rows.size() == 1 ? ((TextView) ((ViewGroup) rows.get(0)).getChildAt(0)).getText().toString() : null;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits out chained calls (one answer starting the next) and lets a frame pass. */
    public void run() {
        for (int i = 0; i < 3; i++) {
            settle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
