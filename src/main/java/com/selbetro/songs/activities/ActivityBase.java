/*
 * Base activity that the app's screens extend. onCreate reads a private preferences file to choose
 * the dark or light theme before calling super, then creates the in-app billing helper and starts
 * its setup with a ProStatusListener. The database is opened lazily by openDatabase and is closed
 * in onDestroy, along with the billing helper. onResume calls the empty onRefresh hook for
 * subclasses to override. The class also switches a fullscreen mode that hides the action bar, and
 * Back first leaves that mode before it finishes the activity.
 */
package com.selbetro.songs.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.selbetro.songs.GoldenHarpApp;
import com.selbetro.songs.R;
import com.selbetro.songs.SongsDatabaseHelper;
import com.selbetro.songs.iab.IabHelper;

public class ActivityBase extends android.support.v7.app.AppCompatActivity {
	private SQLiteDatabase database;
	/**
	 * Shared with ProPurchaseListener, which writes the "pro_version" flag through it; null until
	 * onCreate runs.
	 */
	SharedPreferences preferences;
	private GoldenHarpApp app;
	/**
	 * Package-private so the billing listeners can reach it; they check it for null before use.
	 */
	IabHelper iabHelper;	

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public SQLiteDatabase getDatabase() {
        return database;
    }
	
	/**
	 * Caches the cast Application on the first call.
	 */
	public GoldenHarpApp getApp() {
		if (app == null)
			app = (GoldenHarpApp) getApplication();
		return app;
	}
	
	public IabHelper getIabHelper() {
		return iabHelper;
	}

	/**
	 * Calling it again keeps the existing handle. getDatabase returns null until this has run, so
	 * callers must open the database first.
	 */
	public void openDatabase() {
		// If database wasn't opened yet
		if (database == null) {			
			SongsDatabaseHelper dbHelper = new SongsDatabaseHelper(this);
	        database = dbHelper.getWritableDatabase();
	    }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate, so the preference is read first; a missing
		// "dark" key gives the light theme.
		preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);		
		if (preferences.getBoolean("dark", false))
			setTheme(R.style.SongsTheme_Dark);
		else
			setTheme(R.style.SongsTheme_Light);
		
		super.onCreate(savedInstanceState);

		iabHelper = new IabHelper(getApplicationContext(), "YOUR_BASE64_PUBLIC_KEY");

		// Setup finishes asynchronously, and ProStatusListener decides then whether to query
		// purchases.
		iabHelper.startSetup(new ProStatusListener(this));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Pass on the activity result to the helper for handling
	    if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // Not handled by IAB.
	        super.onActivityResult(requestCode, resultCode, data);
	    }
    }	
		
	@Override
	protected void onResume() {
		super.onResume();		
		// onRefresh runs on every resume, so subclasses get it both after creation and when they
		// return from another screen.
		onRefresh();
	}
	
	public void onRefresh() {}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isOpen check avoids closing a handle that is already closed; a null handle means
		// openDatabase never ran.
		if (database != null && database.isOpen())
			database.close();		
		if (iabHelper != null)
			iabHelper.dispose();
	}
	
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Zero elevation removes the action bar's shadow.
		if (getSupportActionBar() != null) getSupportActionBar().setElevation(0.0F);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		// In fullscreen mode Back restores the bars instead of leaving the screen.
		if (isActionBarHidden())
			showSystemUi();
		else
			super.onBackPressed();		
	}
	
	public void hideSystemUi() {
		// From Jelly Bean on, the decor view flag hides the status bar, and older versions use the
		// window's fullscreen flag instead. The action bar is hidden in both branches, and
		// isActionBarHidden checks exactly that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			if (getSupportActionBar() != null) getSupportActionBar().hide();
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (getSupportActionBar() != null) getSupportActionBar().hide();
		}
	}
	
	/**
	 * Reverses hideSystemUi along the same API split.
	 */
	public void showSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			if (getSupportActionBar() != null) getSupportActionBar().show();
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (getSupportActionBar() != null) getSupportActionBar().show();
		}
	}
	
	public boolean isActionBarHidden() {
		// Returns false when there is no action bar.
		return getSupportActionBar() != null && !getSupportActionBar().isShowing();		
	}

}
