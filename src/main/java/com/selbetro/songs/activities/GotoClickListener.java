package com.selbetro.songs.activities;

import android.view.View;
import android.widget.Toast;

import com.selbetro.songs.R;

class GotoClickListener implements View.OnClickListener {
	final GotoDialogShowListener showListener;
	GotoClickListener(GotoDialogShowListener gotoDialogShowListener) {
		this.showListener = gotoDialogShowListener;
	}

	@Override
	public void onClick(View v) {
		String numberText = showListener.editText.getText().toString().trim();
		if (numberText.isEmpty())
			Toast.makeText(showListener.activity, R.string.enter_number, Toast.LENGTH_SHORT).show();
		else {
			int songNumber;
			try {
				songNumber = Integer.parseInt(numberText);
			} catch (NumberFormatException e) {
				// Too large for an int, so no such song.
				songNumber = 0;
			}
			// Song numbers are 1-based and must lie in 1..getCount(). getCount() is 0 until the cursor is
			// loaded, so every number is refused before then.
			if (songNumber < 1 || songNumber > showListener.activity.pagerAdapter.getCount())
				Toast.makeText(showListener.activity, R.string.song_doesnt_exist, Toast.LENGTH_SHORT).show();
			else {
				showListener.dialog.dismiss();				
				// Entering 5 passes index 4.
				showListener.activity.viewPager.setCurrentItem(songNumber - 1, true);
			}
		}
	}
}
