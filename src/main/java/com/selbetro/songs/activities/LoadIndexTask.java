package com.selbetro.songs.activities;

import android.database.Cursor;
import android.widget.Toast;

import com.selbetro.songs.R;
import com.selbetro.songs.tasks.ProgressTask;

/**
 * Loads the distinct first characters of song titles in the background and hands them to the index
 * adapter.
 */
class LoadIndexTask extends ProgressTask {
    final ActivityAlphaIndex activity;

    public LoadIndexTask(ActivityAlphaIndex activity, ActivityBase baseActivity) {
        super(baseActivity, activity.getString(R.string.generating_index), true);
        this.activity = activity;
    }

    /*
       The class doInBackground() method is the key to making background tasks run
       in a separate thread. When the task is finished, the results are posted to
       the onPostExecute() method, which is run on the GUI thread.
    */
    @Override
    protected Object doInBackground(Void[] params) {
        return queryIndexLetters(params);
    }

    /*
    *   Get from the database the list of starting letters of song titles.
    */
    protected String[] queryIndexLetters(Void... params) {
        // result stays null on any exception, which onPostExecute reports as an error.
        String[] result = null;
        Cursor cursor = null;
        try {
            super.doInBackground(params);
            cursor = super.activity.getDatabase().rawQuery("SELECT distinct substr(song_title,1,1) " +
                    "letter from songs order by letter", null);
            // The array is sized from the cursor count, so each row fills exactly one slot.
            String[] letters = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                letters[i] = cursor.getString(0);
                i++;
            }
            cursor.close();
            result = letters;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /*
    *   If letters are queried successfully, set the datasource
    * for ListView. Otherwise, show error Toast.
    * */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty songs table gives an empty array, not null, so no error is shown.
        if (result == null ||
                (!(result instanceof String[]))) {
            Toast.makeText(super.activity,
                    super.activity.getString(R.string.generic_ext_storage_error_message),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.app.collectionNames =
                (String[]) result;
        activity.populateIndex();
    }
}
