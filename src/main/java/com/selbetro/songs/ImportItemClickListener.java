/*
 * Toggles one import row's selection on tap, but only when the adapter is in tap mode. It moves
 * the adapter's selectedCount by one, redraws that row and asks the hosting ActivityImport to
 * refresh, so the adapter's context must be that activity.
 */
package com.selbetro.songs;

import android.view.View;

import com.selbetro.songs.activities.ActivityImport;

class ImportItemClickListener implements View.OnClickListener {
    final ImportAdapter adapter;
    final int position;

    ImportItemClickListener(ImportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectable) {
            adapter.items.get(position).setSelected(!adapter.items.get(position).isSelected());
            if (adapter.items.get(position).isSelected()) {
                adapter.selectedCount++;
            } else {
                adapter.selectedCount--;
            }
            adapter.notifyItemChanged(position);
            ((ActivityImport) adapter.context).refresh();
        }
    }
}
