/*
 * Row click handler for the folder list: it stores its position as the adapter's selectedIndex,
 * redraws the list, and then reports the position to the adapter's folder listener, such as a
 * picker's onFolderSelected.
 */
package com.ellevan.romance.ui.mediapicker;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final FolderPickerAdapter adapter;
    public final int position;

    public PositionClickListener(FolderPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedIndex = this.position;
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.onFolderSelected(this.position);
    }

}
