/*
 * Countdown that shows its task's progress dialog only when it finishes; a task that cancels it
 * earlier never shows the dialog. Ticks are ignored.
 */
package com.selbetro.songs.tasks;

import android.os.CountDownTimer;

class ProgressDelayTimer extends CountDownTimer {
    final ProgressTask task;

    ProgressDelayTimer(ProgressTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        if (task.progressDialog != null) {
            task.progressDialog.show();
        }
    }
}
