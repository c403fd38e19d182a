/*
 * Shows gallery media in a RecyclerView grid and picks an image cell or a video cell for each item
 * by whether its MIME type starts with "video". An image cell has a checkbox whose clicks go to a
 * separate listener; tapping the cell body opens a full-screen preview of the non-video items. A
 * video cell shows a mm:ss duration and responds to taps only with toasts. Selection state lives
 * in selectedItems. Passing pre-selected items to the constructor fills it and puts video cells
 * into a masked, unselectable state. The constructor leaves items unset, so the grid stays empty
 * until items is assigned.
 */
package com.ellevan.romance.ui.mediapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.widget.CustomScaleImageView;

import java.io.File;
import java.util.ArrayList;

import app.storage2.DebouncedClickListener;
import app.ui.FormatUtils;
import app.mediapicker.PublishItemClickListener;
import app.util.ImageLoader;
import app.util.ToastHelper;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<MediaInfo> items;
    /**
     * Media currently chosen; membership is tested with contains and indexOf, so MediaInfo's
     * equals decides whether an item counts as selected.
     */
    public ArrayList<MediaInfo> selectedItems = new ArrayList<>();
    /**
     * Cleared when pre-selected items are supplied, and while false every video cell is masked and
     * blocked.
     */
    public boolean selectable = true;
    /**
     * Selection limit; once it is reached, unchecked image cells are masked.
     */
    public int maxCount;
    public OnGalleryItemClickListener listener;

    public GalleryAdapter(Context context, int maxCount, ArrayList<MediaInfo> stickers, OnGalleryItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        this.listener = listener;
        // A non-empty initial selection is copied in and turns off video picking; a null or empty
        // one leaves videos selectable.
        if (stickers != null && !stickers.isEmpty()) {
            selectedItems.addAll(stickers);
            selectable = false;
        }
    }

    /**
     * Checked cells show the orange checkbox and no mask, while unchecked cells are masked only
     * when the selection is full; for example, with maxCount 9 and 9 items selected, every
     * unchecked cell is dimmed.
     */
    public final void updateCheckState(ImageViewHolder holder, boolean checked) {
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        final MediaInfo info = items.get(pos);
        String path = info.getPath();
        File imgFile = new File(path);
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // A missing file leaves the thumbnail as the recycled holder had it.
            if (imgFile.exists()) {
                ImageLoader.loadFile(holder.thumbnail, imgFile);
            }

            boolean checked = selectedItems.contains(info);
            updateCheckState(holder, checked);
            // Checkbox taps go to a separate listener that gets this adapter, the item and the
            // holder, so it can change the selection and restyle this cell.
            holder.checkContainer.setOnClickListener(new PublishItemClickListener(this, info, holder));
            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onClicked() {
                    if (listener != null) {
                        // preview only the non-video items, starting at the clicked one
                        PublishMediaPickerActivity.PublishMediaPickerActivityListener activityListener =
                                (PublishMediaPickerActivity.PublishMediaPickerActivityListener) listener;
                        ArrayList<MediaInfo> images = new ArrayList<>();
                        // The item list and the selection used for the preview come from the
                        // activity's adapter, reached through the listener.
                        ArrayList<MediaInfo> allItems = activityListener.activity.adapter.items;
                        for (int i = 0; i < allItems.size(); i++) {
                            MediaInfo item = allItems.get(i);
                            String mime = item.getMime();
                            // Items with a null MIME type are left out of the preview list.
                            if (mime != null && !mime.toLowerCase().startsWith("video")) {
                                images.add(item);
                            }
                        }
                        PublishMediaPickerActivity activity = activityListener.activity;
                        // This is the clicked item's index within the filtered list; for example,
                        // with items [video, image, clicked image] the preview list holds the two
                        // images and the index is 1.
                        int index = images.indexOf(info);
                        ImageGalleryActivity.start(activity, images, activity.adapter.selectedItems, activity.maxCount, index);
                    }
                }
            });
        } else if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            // The duration label is set only when the file exists, so a missing file keeps the
            // text the recycled holder had.
            if (imgFile.exists()) {
                ImageLoader.loadFile(holder.thumbnail, imgFile);
                // Duration is stored in milliseconds and integer division truncates it to whole
                // seconds; for example, 125900 ms becomes 125 s, which is 2 minutes 5 seconds and
                // shows as 02:05.
                long duration = info.getDuration() / 1000;
                int minute = (int) (duration / 60);
                int second = (int) (duration % 60);
                holder.durationText.setText(FormatUtils.format2("%02d:%02d", minute, second));
            }

            // Videos are dimmed whenever pre-selected items have made the adapter unselectable.
            if (!selectable) {
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.mask.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onClicked() {
                    if (!selectable) {
                        ToastHelper.showResToast(R.string.picker_text_only_select_image);
                        return;
                    }
                    // Clips shorter than five seconds (5000 ms) get a too-short toast.
                    if (info.getDuration() < 5 * 1000) {
                        ToastHelper.showResToast(R.string.picker_text_video_too_small);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        // View type 0 is an image cell and any other value a video cell, matching getItemViewType.
        if (itemViewType == 0) {
            View view = inflater.inflate(R.layout.picker_item_media,viewGroup,false);
            return new ImageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.picker_item_gallery, viewGroup, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String mime = items.get(position).getMime();
        // Any MIME type that starts with "video", in any letter case, gives type 1; everything
        // else, including image types, gives 0.
        if (mime.toLowerCase().startsWith("video")) {
            return 1;
        } else {
            return 0;
        }
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public CustomScaleImageView thumbnail;
        public View mask;
        public TextView durationText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_media);
            mask = itemView.findViewById(R.id.view_mask);
            durationText = itemView.findViewById(R.id.txt_duration);
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public CustomScaleImageView thumbnail;
        public View mask;
        public ImageView checkIcon;
        public FrameLayout checkContainer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_media);
            mask = itemView.findViewById(R.id.view_mask);
            checkIcon = itemView.findViewById(R.id.iv_checkbox);
            checkContainer = itemView.findViewById(R.id.check_container);
        }
    }

    /**
     * Declares no methods; the cell-body click handler casts it to the publish picker activity's
     * listener to reach that activity.
     */
    public interface OnGalleryItemClickListener {
    }
}
