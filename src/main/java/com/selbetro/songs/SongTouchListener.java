/*
 * Detects a double tap on the song's scroll view and toggles the activity's system UI. On each
 * finger lift it compares the time and position with the previous lift stored in the fragment,
 * then records this one. Returning false leaves the event to the scroll view, so scrolling still
 * works.
 */
package com.selbetro.songs;

import android.view.MotionEvent;
import android.view.View;

import com.selbetro.songs.activities.ActivityBase;

class SongTouchListener implements View.OnTouchListener {

    SongFragment fragment;

    SongTouchListener(SongFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A quick second tap close to the previous one toggles the system UI
            if (fragment.lastTapTime > 0 && fragment.lastTapX >= 0 && fragment.lastTapY >= 0) {
                long dt = System.nanoTime() - fragment.lastTapTime;
                float dx = Math.abs(fragment.lastTapX - event.getX()) / fragment.density;
                float dy = Math.abs(fragment.lastTapY - event.getY()) / fragment.density;
                // Example: two lifts 200 ms apart and 30 px apart on a density-2 screen are 15 dp
                // apart, inside both 250 ms and 20 dp, so the UI toggles.
                if (dt < fragment.tapTimeoutNanos && dx < fragment.tapSlopDp && dy < fragment.tapSlopDp) {
                    ActivityBase activity = (ActivityBase) fragment.getActivity();
                    if (!activity.isActionBarHidden()) {
                        activity.hideSystemUi();
                    } else {
                        activity.showSystemUi();
                    }
                }
            }
            // Every lift is recorded, including one that just toggled, so a third quick tap
            // toggles again.
            fragment.lastTapTime = System.nanoTime();
            fragment.lastTapX = event.getX();
            fragment.lastTapY = event.getY();
        }

        return false;
    }
}
