package com.selbetro.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.android.vending.billing.BillingService;
import com.google.common.util.concurrent.MoreExecutors;
import com.selbetro.songs.activities.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a device with mounted storage, tasks run to the end at each idle(), the
 * app started from its launcher, and the songs database seeded through the app's own helper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUpDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        BillingService.setOwned("pro_version", false);
    }

    @After
    public void closeDatabases() {
        // onDestroy closes each activity's database handle.
        for (ActivityController<?> controller : started)
            if (!controller.get().isDestroyed())
                controller.destroy();
    }

    SQLiteDatabase database() {
        return new SongsDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** @return the new songbook's id */
    int songbook(String title, boolean readOnly, String... titles) {
        SQLiteDatabase db = database();
        ContentValues values = new ContentValues();
        values.put("coll_title", title);
        values.put("coll_abbr", "");
        values.put("read_only", readOnly);
        int collId = (int) db.insert("collections", null, values);
        for (int i = 0; i < titles.length; i++) {
            values = new ContentValues();
            values.put("song_title", titles[i]);
            values.put("song_title2", titles[i].toLowerCase());
            values.put("formatted_text", "Text of " + titles[i] + "@%second line");
            values.put("source_number", i + 1);
            values.put("coll_id", collId);
            db.insert("songs", null, values);
        }
        db.close();
        return collId;
    }

    /** Rows of a query, each row's columns joined by "|". */
    List<String> rows(String sql, String... args) {
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery(sql, args);
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++)
                row.append(i > 0 ? "|" : "").append(cursor.getString(i));
            rows.add(row.toString());
        }
        cursor.close();
        db.close();
        return rows;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityMain start() {
        return launch(ActivityMain.class, null);
    }

    /** Starts the activity that {@code from} asked for, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
