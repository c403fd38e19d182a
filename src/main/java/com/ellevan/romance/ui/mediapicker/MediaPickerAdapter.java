/*
 * Binds a list of media into a RecyclerView grid that can start with a camera tile. When
 * showCamera is set, position 0 is the camera tile and every media position shifts by one, so
 * adapter position p shows items.get(p - 1). A media cell loads its thumbnail, shows a checkbox
 * tied to selectedItems unless hideCheckBox is set, and hands body clicks to MediaSelectClick. The
 * camera tile hands its click to CameraPermissionClick. Until items is assigned, the grid is
 * either empty or shows only the camera tile.
 */
package com.ellevan.romance.ui.mediapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.widget.CustomScaleImageView;

import java.io.File;
import java.util.ArrayList;

import app.mediapicker.MediaItemClickListener;
import app.util.ImageLoader;

public final class MediaPickerAdapter extends RecyclerView.Adapter {
    /**
     * View types: 0 for the leading camera tile and 1 for media cells.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_CAMERA = 0;

    public ArrayList<MediaInfo> items;
    public ArrayList<MediaInfo> selectedItems = new ArrayList<>();

    public boolean showCamera;
    /**
     * When true, the checkbox is hidden and no checkbox click handler is attached.
     */
    public boolean hideCheckBox;
    public LayoutInflater inflater;
    public int maxCount;
    public OnMediaSelectListener listener;

    public MediaPickerAdapter(Context context, int maxCount, boolean showCamera, boolean hideCheckBox, OnMediaSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.hideCheckBox = hideCheckBox;
        this.listener = listener;
    }

    /**
     * Unchecked cells are masked once the selection has reached maxCount, and checked cells never
     * are; for example, with maxCount 1 and one item picked, every other media cell is masked.
     */
    public final void updateCheckState(MediaViewHolder holder, boolean checked) {
        if (checked) {
            holder.checkIcon.setImageResource(R.drawable.picker_ic_checkbox_orange);
            holder.mask.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setImageResource(R.drawable.picker_ic_checkbox_empty);
            if (selectedItems.size() >= maxCount) {
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.mask.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        // Both view types share MediaViewHolder; the camera tile's holder only gets a click
        // handler and its media fields are never bound.
        MediaViewHolder holder;
        if (itemViewType == TYPE_IMAGE) {
            View view = inflater.inflate(R.layout.picker_item_media, viewGroup, false);
            holder = new MediaViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.picker_item_camera, viewGroup, false);
            holder = new MediaViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        int itemViewType = getItemViewType(pos);

        if (itemViewType == TYPE_IMAGE) {
            // The position is shifted past the camera tile; for example, with the camera shown,
            // position 3 reads items.get(2).
            MediaInfo mediaInfo = items.get(showCamera ? pos - 1 : pos);
            String path = mediaInfo.getPath();
            File imgFile = new File(path);
            if (imgFile.exists()) {
                ImageLoader.loadFile(holder.image, imgFile);
            }

            if (!hideCheckBox) {
                boolean checked = selectedItems.contains(mediaInfo);
                updateCheckState(holder, checked);
                // Checkbox clicks go to a listener given the adapter, the item and the holder, so
                // it can change the selection and restyle this cell.
                holder.checkContainer.setOnClickListener(new MediaItemClickListener(this, mediaInfo, holder));
            } else {
                holder.checkContainer.setVisibility(View.GONE);
            }

            // The raw adapter position is passed, and MediaSelectClick removes the camera offset
            // itself.
            holder.itemView.setOnClickListener(new MediaSelectClick(this, mediaInfo, pos));
        } else if (itemViewType == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new CameraPermissionClick(this));
        }
    }

    @Override
    public int getItemCount() {
        if (showCamera) {
            // The camera tile adds one row, so a null list still shows the camera tile alone.
            return items != null ? items.size() + 1 : 1;
        } else {
            return items == null ? 0 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_IMAGE;
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public CustomScaleImageView image;
        public View mask;
        public ImageView checkIcon;
        public FrameLayout checkContainer;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_media);
            mask = itemView.findViewById(R.id.view_mask);
            checkIcon = itemView.findViewById(R.id.iv_checkbox);
            checkContainer = itemView.findViewById(R.id.check_container);
        }
    }

    /**
     * Reports a tap on a cell body; when the item is not yet selected, position is its index in
     * items.
     */
    public interface OnMediaSelectListener {
        /**
         * @param selected the item is already selected; position is then its index in the selection
         */
        void onMediaSelected(boolean selected, int position);
    }
}
