package com.selbetro.songs.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.selbetro.songs.AppUtils;
import com.selbetro.songs.R;
import com.selbetro.songs.dialogs.ThemeSwitchDialog;

/**
 * The launcher: one button for each way to find a song. Back asks before leaving the app.
 */
public class ActivityMain extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DashboardClickListener listener = new DashboardClickListener(this);
        findViewById(R.id.btnSongbooks).setOnClickListener(listener);
        findViewById(R.id.btnAlphaIndex).setOnClickListener(listener);
        findViewById(R.id.btnSearch).setOnClickListener(listener);
        findViewById(R.id.btnByNumber).setOnClickListener(listener);
        findViewById(R.id.btnFavorites).setOnClickListener(listener);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_switch_theme)
            new ThemeSwitchDialog().show(getSupportFragmentManager(), "theme");
        else if (item.getItemId() == R.id.action_pro_version)
            AppUtils.showProDialog(this, false);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(R.string.exit_question));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), (DialogInterface.OnClickListener) null);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new ExitDialogListener(this));
        dialog.show();
    }
}
