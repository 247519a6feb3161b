/*
 * Holds one row of the import list: the line's TextView, plus a theme flag read once from the
 * activity's preferences. It switches the row between the adapter's accent background (applyTheme)
 * and the adapter's default background and text colour (applyHighlight).
 */
package com.selbetro.songs;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityBase;

public class ImportViewHolder extends RecyclerView.ViewHolder {
    boolean darkTheme;
    public TextView lineText;
    final ImportAdapter adapter;

    public ImportViewHolder(ImportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        lineText = (TextView) itemView.findViewById(R.id.tvLine);
        // The adapter's context must be an ActivityBase, or this cast throws ClassCastException.
        // The flag is read only here, so a later theme change reaches only holders created
        // afterwards.
        darkTheme = ((ActivityBase) adapter.context).getPreferences().getBoolean("dark", false);
    }

    public void applyTheme() {
        itemView.setBackgroundColor(adapter.accentColor);
        // On the accent background, text is black under the dark theme and white otherwise.
        if (darkTheme) {
            lineText.setTextColor(Color.BLACK);
        } else {
            lineText.setTextColor(Color.WHITE);
        }
    }

    public void applyHighlight() {
        // setBackground exists only from API 16, so older devices set the same drawable through
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemView.setBackground(adapter.defaultBackground);
        } else {
            itemView.setBackgroundDrawable(adapter.defaultBackground);
        }
        lineText.setTextColor(adapter.defaultTextColor);
    }
}
