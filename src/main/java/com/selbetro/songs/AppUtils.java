/*
 * Static helpers shared by the activities: adding and removing favorites in the activity's
 * database, delayed keyboard toggling, pro-status lookup and the purchase prompt, plain alerts,
 * and formatting of titles and song-count labels. The favorite helpers splice the song id unquoted
 * into SQL, so the id must be a bare numeric literal for the statement to parse. showProDialog
 * links the dialog's button listeners with the billing helper's inventory query, so the price
 * label arrives after the dialog is already on screen.
 */
package com.selbetro.songs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.selbetro.songs.activities.ActivityBase;

import java.util.ArrayList;
import java.util.Locale;

public class AppUtils {

    public static void removeFavorite(ActivityBase activity, String songId) {
        // Deletes every favorites row with this id, so removing a song that is not a favorite
        // changes nothing.
        activity.getDatabase().execSQL("delete from favorites where song_id=" + songId);
    }

    public static void addFavorite(ActivityBase activity, String songId) {
        // The values list has one item, so the statement matches the favorites table only while
        // that table has a single column.
        activity.getDatabase().execSQL("insert into favorites values (" + songId + ")");
    }

    public static void showOrHideKeyboard(final InputMethodManager inputMethodManager,
                                          final View requestingView, final boolean showSoftInput) {

        // The toggle is posted on the view's handler to run 100 ms later, not now, so it runs on
        // the UI thread after the caller returns.
        requestingView.postDelayed(new KeyboardToggle(showSoftInput, requestingView, inputMethodManager), 100);
    }

    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @return 1 if pro, 0 if not, -1 if the status is unknown
     */
    public static int getProStatus(ActivityBase activity) {
        // A missing key gives -1, a stored true gives 1 and a stored false gives 0; SongFragment
        // treats -1 as "status could not be verified" rather than as "not pro".
        return (activity.getPreferences().contains("pro_version") ?
                (activity.getPreferences().getBoolean("pro_version", false) ?
                        (1) : (0)) : (-1));
    }

    public static void showProDialog(final ActivityBase activity, boolean premiumFeature) {
        // Logs an analytics content view each time the dialog opens.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Premium Features Dialog"));

        android.support.v7.app.AlertDialog dialog =
                new android.support.v7.app.AlertDialog.Builder(activity)
                        .create();
        StringBuilder popupMessageBuilder = new StringBuilder();

        // With premiumFeature set, the message reads as the pro_feature text, a space, then the
        // pro_description text.
        if (premiumFeature) popupMessageBuilder.append(activity.getString(R.string.pro_feature)).append(" ");
        popupMessageBuilder.append(activity.getString(R.string.pro_description));
        dialog.setMessage(popupMessageBuilder.toString());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DismissClickListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new ProPurchaseClickListener(activity));
        // Only the buttons close the dialog; taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The inventory query asks for the single pro_version SKU; ProPriceListener later writes
        // its price onto the Yes button of this already visible dialog.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("pro_version");

        if (activity.getIabHelper() != null) activity.getIabHelper().dispose();
        // The query is asynchronous, so the price shows up only when the result returns; if the
        // query fails the button keeps its plain Yes label.
        activity.getIabHelper().queryInventoryAsync(true, skuList, new ProPriceListener(activity, dialog));
    }

    public static void showAlert(Context context, String msg) {
        // One-button alert; the OK button has no listener, so tapping it only closes the dialog.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Chooses among three plural strings by the last one or two digits: 11 to 19 and endings 0 and
     * 5 to 9 take songs_5_10, ending 1 takes songs_1, endings 2 to 4 take songs_2_4. Examples: 12
     * gives songs_5_10, 21 gives songs_1, 23 gives songs_2_4, 25 gives songs_5_10.
     */
    public static String getSongsCountLabel(Context context, int value) {
        if (value % 100 >= 11 && value % 100 <= 19) {
            return context.getString(R.string.songs_5_10);
        } else if (value % 10 == 1) {
            // Under the US locale only exactly 1 is singular, so 21 or 101 get songs_2_4 here.
            if (value != 1 && context.getResources().getConfiguration().locale.equals(Locale.US))
                return context.getString(R.string.songs_2_4); // Plural form for US English
            return context.getString(R.string.songs_1);
        } else if (value % 10 >= 2 && value % 10 <= 4) {
            return context.getString(R.string.songs_2_4);
        } else
            return context.getString(R.string.songs_5_10);
    }

    /**
     * With stripNumbers, leading non-letters are dropped first; the result is cut to 60 characters
     * and its first character uppercased. For example "12. amazing grace" becomes "Amazing grace",
     * and an empty result is returned unchanged.
     */
    public static String formatTitle(String rawTitle, boolean stripNumbers) {
        String value = stripNumbers ? stripNonLetters(rawTitle, true) : rawTitle;

        if (value.length() > 60)
            value = value.substring(0, 60);

        return value.isEmpty() ? value : value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * Skips to the first letter; with keepFromFirstLetter the rest is kept as is, otherwise only
     * letters and whitespace from there on remain. "3. Oh, Lord" gives "Oh, Lord" or "Oh Lord",
     * and a string with no letters gives "" in both modes.
     */
    public static String stripNonLetters(final String rawTitle, boolean keepFromFirstLetter) {
        int i = 0;
        while (i < rawTitle.length() && !Character.isLetter(rawTitle.charAt(i))) {
            i++;
        }

        if (keepFromFirstLetter) {
            return rawTitle.substring(i);
        } else {
            StringBuilder sb = new StringBuilder();
            while (i < rawTitle.length()) {
                if (Character.isLetter(rawTitle.charAt(i)) || Character.isWhitespace(rawTitle.charAt(i)))
                    sb.append(rawTitle.charAt(i));
                i++;
            }
            return sb.toString();
        }
    }
}
