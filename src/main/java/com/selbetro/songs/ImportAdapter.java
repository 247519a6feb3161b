/*
 * Feeds the import list, one row per candidate song, with two selection modes. When not
 * selectable, selection follows a slider threshold on each song's score; when selectable, rows
 * toggle on tap through ImportItemClickListener, which edits this adapter's fields directly.
 * selectedCount is kept in step with the songs' flags by countSelected, updateSelection and that
 * listener.
 */
package com.selbetro.songs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityBase;

import java.util.List;

public class ImportAdapter extends RecyclerView.Adapter<ImportViewHolder> {

    List<Song> items;
    int selectedCount = 0;
    boolean selectable = false;
    /**
     * A song is selected in slider mode when its score is at least sliderMax - sliderValue, so
     * raising the slider lowers the bar.
     */
    private short sliderMax;
    private short sliderValue;
    Context context;
    Drawable defaultBackground;
    int defaultTextColor;
    int accentColor;

    public ImportAdapter(Context c, List<Song> songItems, short max, short selectValue, boolean clickable) {
        super();
        context = c;
        items = songItems;
        sliderMax = max;
        selectable = clickable;
        sliderValue = selectValue;
        // If nothing arrives selected in slider mode, the threshold is applied at once so the list
        // opens with a selection.
        countSelected();
        if (selectedCount == 0 && !clickable)
            updateSelection();

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's colorAccent; a missing value falls back to 0.
        TypedArray a = c.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorAccent });
        accentColor = a.getColor(0, 0);
        a.recycle();
    }

    void countSelected() {
        selectedCount = 0;
        for (Song song : items)
            if (song.isSelected()) selectedCount++;
    }

    /**
     * Example: sliderMax 10 and sliderValue 3 select songs scoring 7 or more. In tap mode this
     * only resets selectedCount to 0 and leaves the flags untouched.
     */
    public void updateSelection() {
        selectedCount = 0;
        if (!selectable) {
            for (Song song : items) {
                song.setSelected(song.getScore() >= (sliderMax - sliderValue));
                if (song.isSelected()) selectedCount++;
            }
        }
    }

    /**
     * Moving the slider recomputes the selection only in slider mode; tap-mode selections are
     * kept.
     */
    public void setSliderValue(short value) {
        sliderValue = value;
        if (!selectable) updateSelection();
    }

    public short getSliderValue() {
        return sliderValue;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public ImportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_import, parent, false);

        ImportViewHolder viewHolder = new ImportViewHolder(this, view);

        TextView lineView = (TextView) viewHolder.itemView.findViewById(R.id.tvLine);
        // Keeps the default background and text colour of the row layout as it was inflated.
        defaultBackground = viewHolder.itemView.getBackground();
        defaultTextColor = lineView.getCurrentTextColor();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImportViewHolder holder, final int position) {
        // The row text is read from the application's importItems but the selection flag from
        // items, so both lists must hold the same songs at the same positions.
        holder.lineText.setText(((ActivityBase) context).getApp().importItems.get(position).getText());
        // A new listener is made on every bind, so a recycled row always carries the position it
        // now shows.
        holder.lineText.setOnClickListener(new ImportItemClickListener(this, position));
        if (items.get(position).isSelected())
            holder.applyTheme();
        else
            holder.applyHighlight();
    }

    public void setSelectable(boolean value) {
        selectable = value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
