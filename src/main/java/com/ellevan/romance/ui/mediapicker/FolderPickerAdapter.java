/*
 * Lists media folders in a RecyclerView, one row per folder with its cover image, name, media
 * count and a check mark on the selected row. The selection is a single index held by the adapter.
 * Tapping a row moves the selection there, rebinds every row so that only the tapped row shows the
 * check, and then reports the position to the folder-change listener. The listener has to be set
 * before rows are bound, because click handlers are attached only while it is non-null.
 */
package com.ellevan.romance.ui.mediapicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaFolder;

import java.io.File;
import java.util.List;

import app.ui.FormatUtils;
import app.util.ImageLoader;

public final class FolderPickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MediaFolder> folders;
    /**
     * Position of the checked folder, which defaults to the first folder.
     */
    public int selectedIndex = 0;
    public OnFolderChangeListener listener;

    public FolderPickerAdapter(Context context, List folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnImageFolderChangeListener(OnFolderChangeListener listener) {
        this.listener = listener;
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public VTextView nameText;
        public VTextView countText;
        public ImageView checkIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_cover);
            nameText = (VTextView) itemView.findViewById(R.id.txt_name);
            countText = (VTextView) itemView.findViewById(R.id.txt_count);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_selected);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.picker_item_image_folder, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        MediaFolder folder = folders.get(position);
        String path = folder.getFolderCover();
        String name = folder.getFolderName();
        // The count shown is the number of media entries in the folder, formatted through the unit
        // string resource.
        int size = folder.getMediaInfoList().size();
        // A blank name leaves whatever text the layout or the recycled holder already had.
        if (!TextUtils.isEmpty(name)) {
            folderHolder.nameText.setText(name);
        }
        folderHolder.countText.setText(FormatUtils.format2(context.getString(R.string.picker_text_unit), size));
        if (selectedIndex == position) {
            folderHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            folderHolder.checkIcon.setVisibility(View.GONE);
        }

        // Cover load failures are printed and do not stop binding; for example, a null cover path
        // makes the File constructor throw.
        try {
            ImageLoader.loadFile(folderHolder.cover, new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows bound while no listener is set get no click handler.
        if (listener != null) {
            folderHolder.itemView.setOnClickListener(v -> {
                // The position captured at bind time becomes the new selection, and
                // notifyDataSetChanged rebinds all rows so the old check disappears before the
                // listener is told.
                selectedIndex = position;
                notifyDataSetChanged();
                listener.onFolderSelected(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null folder list shows zero rows instead of failing.
        return folders == null ? 0 : folders.size();
    }

    /**
     * Receives the adapter position of the tapped folder.
     */
    public interface OnFolderChangeListener {
        void onFolderSelected(int pos);
    }
}
