/*
 * Full-screen pager that shows media items one per page and lets the user tick or untick each one
 * into a shared selection list, capped at a maximum count. Both lists arrive through the static
 * pending fields set by start rather than through the Intent, and initView takes them and clears
 * them, so start must be called before each launch. The page listener keeps currentIndex, the page
 * label and the checkbox in step, and onClick edits selectedList in place. Close, confirm and back
 * all end in finishWithResult.
 */
package com.ellevan.romance.ui.mediapicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ellevan.baselibrary.base.BaseActivity;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.widget.ViewPagerFixed;

import java.util.ArrayList;

import app.ui.FormatUtils;
import app.util.ResourceHelper;
import app.util.ToastHelper;

/**
 * 图片预览浏览页，左右滚动页面，选择、取消图片
 */
public class ImageGalleryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hand-off slots that initView reads once. They hold the caller's own list objects, so changes
     * made here to the selected list are seen by the caller after it returns.
     */
    public static ArrayList<MediaInfo> pendingMediaList;
    public static ArrayList<MediaInfo> pendingSelectedList;
    /**
     * Launches for a result with request code 200, which both pickers check in onActivityResult.
     * gallerytype is always choose here, so the confirm button is shown with the current count.
     */
    public static void start(Activity ac,
                              ArrayList<MediaInfo> medialist,
                              ArrayList<MediaInfo> selectedlist,
                              int maxcount,
                              int index) {
        pendingMediaList = medialist;
        pendingSelectedList = selectedlist;

        Intent it = new Intent(ac, ImageGalleryActivity.class);
        it.putExtra("gallerytype", "choose");
        it.putExtra("galleryindex", index);
        it.putExtra("max_count", maxcount);
        ac.startActivityForResult(it, 200);
    }

    public ArrayList<MediaInfo> mediaList;
    /**
     * Page that the select toggle acts on. It is set from initialIndex at start and from
     * onPageSelected afterwards.
     */
    public int currentIndex;
    public ArrayList<MediaInfo> selectedList;
    public String galleryType;
    /**
     * Stays -1 when no galleryindex extra was passed, and then no page, page label or checkbox is
     * preset.
     */
    public int initialIndex;

    public ViewPagerFixed viewPager;
    public VTextView pageIndexText;

    public VTextView confirmButton;

    public FrameLayout selectFrame;
    public CheckBox selectCheckBox;
    public int maxCount;

    /*=========================================BaseActivity========================================*/

    @Override
    public int getLayoutId() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_image_gallery;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        pageIndexText = findViewById(R.id.pageindex_textview);
        confirmButton = findViewById(R.id.confirm_btn);
        viewPager = findViewById(R.id.viewpager);
        selectCheckBox = findViewById(R.id.select_chbox);
        selectFrame = findViewById(R.id.select_ly);

        // 关闭、确定
        findViewById(R.id.close_iv).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // 选择某张图片
        selectFrame.setOnClickListener(this);

        // 上个页面传递过来的数据
        Intent intent = getIntent();
        galleryType = intent.getStringExtra("gallerytype");
        initialIndex = intent.getIntExtra("galleryindex", -1);
        // The cap falls back to 9 when no max_count extra was sent.
        maxCount = intent.getIntExtra("max_count", 9);

        // 用户数据
        mediaList = pendingMediaList;
        // Each slot is cleared right after it is read, so a later launch cannot pick up lists left
        // over from this one.
        pendingMediaList = null;
        selectedList = pendingSelectedList;
        pendingSelectedList = null;

        // With no items there is nothing to page through, so a toast is shown and the screen
        // closes without setting a result.
        if (null == mediaList || mediaList.isEmpty()) {
            ToastHelper.showToast(ResourceHelper.getString(R.string.empty_image_list));
            finish();
            return;
        }

        if (TextUtils.equals("publish", galleryType)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);

            int selectedcount = 0;
            if (null != selectedList && !selectedList.isEmpty()) {
                selectedcount = selectedList.size();
            }
            // Example: two items already selected enable the button with 2 formatted into
            // done_num; none leaves it disabled with the plain done text.
            updateConfirmButton(selectedcount);
        }

        // 插入图片
        viewPager.setAdapter(new ImageGalleryPagerAdapter(this, mediaList));

        /* 展示当前图片 */
        if (-1 != initialIndex) {
            // Example: initialIndex 2 with 5 items opens the third page and shows 3/5, and the
            // checkbox is ticked if that item is already in selectedList.
            currentIndex = initialIndex;
            viewPager.setCurrentItem(initialIndex);

            pageIndexText.setText((initialIndex + 1) + "/" + mediaList.size()); // 设置页码
            selectCheckBox.setChecked(selectedList.contains(mediaList.get(initialIndex))); // 设置是否选择
        }

        // 每当滚动一张图片，就决定是否选中了
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs when the user settles on a page. contains compares with MediaInfo equals, so
            // the tick reflects whether an equal item is selected.
            @Override
            public void onPageSelected(int position) {
                // 设置页码
                pageIndexText.setText((position + 1) + "/" + mediaList.size());
                // 记录选择位置
                currentIndex = position;

                // 设置是否选择
                selectCheckBox.setChecked(selectedList.contains(mediaList.get(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {}

    @Override
    public void initListener() {}

    /**
     * 回退
     * @param confirm 确定（是/否）
     */
    public void finishWithResult(boolean confirm) {
        // RESULT_OK is sent on close and back as well, so callers tell confirm from cancel only by
        // the preview_confirm flag.
        Intent intent = new Intent();
        intent.putExtra("preview_confirm", confirm); // 是否点击了确定
        setResult(RESULT_OK, intent);
        finish();
    }

    public void updateConfirmButton(int selected) {
        if (selected > 0){
            confirmButton.setEnabled(true);
            confirmButton.setText(FormatUtils.format2(ResourceHelper.getString(R.string.done_num), selected));
        }else{
            confirmButton.setEnabled(false);
            confirmButton.setText(ResourceHelper.getString(R.string.done));
        }
    }

    /*=========================================OnClickListener=====================================*/

    @Override
    public void onClick(View v) {
        // For the select frame, unticking is allowed at any count but ticking needs room below
        // maxCount. For example, with maxCount 9 and 9 selected, tapping an unticked page shows
        // the limit toast and changes nothing.
        int id = v.getId();
        if (id == R.id.close_iv) {
            // 关闭
            finishWithResult(false);

        } else if (id == R.id.select_ly) {
            // 是否选择了当前图片
            if (selectCheckBox.isChecked() || selectedList.size() < maxCount) {

                // The checkbox mirrors whether the current item is in selectedList, so it decides
                // whether mediaList.get(currentIndex) is removed or added.
                if (selectCheckBox.isChecked()) {
                    selectedList.remove(mediaList.get(currentIndex));
                    selectCheckBox.setChecked(false);
                }else{
                    selectedList.add(mediaList.get(currentIndex));
                    selectCheckBox.setChecked(true);
                }

                // 更新选中数量
                updateConfirmButton(selectedList.size());
            }else{
                ToastHelper.showToast(FormatUtils.format2(ResourceHelper.getString(R.string.selection_limi), maxCount));
            }

        } else if (id == R.id.confirm_btn) {
            // 确定
            finishWithResult(true);

        }
    }

    /**
     * 进行最终的回退
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false); // 保证一定会知道是否按下了确定键
    }

}
