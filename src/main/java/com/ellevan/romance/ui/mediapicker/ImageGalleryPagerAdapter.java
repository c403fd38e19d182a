/*
 * Pager adapter that builds one zoomable image page per MediaInfo in the list it was given and
 * loads each page's picture from the item's path. Pages are inflated on demand, added to the pager
 * container and removed when the pager discards them. The page view itself serves as the key
 * object, so isViewFromObject is an identity check.
 */
package com.ellevan.romance.ui.mediapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;

import java.util.List;

import app.util.ImageLoader;

/**
 * 所选多图列表适配器
 */
public class ImageGalleryPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the page count follows the list object the activity passed in.
     */
    private List<MediaInfo> mList;

    public ImageGalleryPagerAdapter(Context context, List<MediaInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 实例化item
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated with no parent; the view is attached to the container explicitly below.
        View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_pager_image, null);

        PhotoView photoView = view.findViewById(R.id.photoview);
        ImageLoader.loadUrl(photoView, mList.get(position).getPath());

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return (mList == null) ? 0 : mList.size();
    }

}
