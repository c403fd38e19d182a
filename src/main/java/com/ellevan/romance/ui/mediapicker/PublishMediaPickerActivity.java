/*
 * Media grid picker for publishing. It loads folders like MediaPickerActivity but fills a
 * GalleryAdapter seeded with the config's previously selected items, and it hides the preview and
 * original-image controls. Loaded folders come back through FolderResultListener, whose UI-thread
 * call to showFolders fills the grid with the first folder and builds the folder popup. Confirming
 * returns the adapter's selectedItems under result code -1001, and a request 1002 result is passed
 * back under -1002 with its data.
 */
package com.ellevan.romance.ui.mediapicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.mediapicker.FolderListCallback;
import app.mediapicker.FolderPopupWindow;
import app.mediapicker.MediaLoaderTask;
import app.mediapicker.PublishDismissListener;
import app.mediapicker.ValidMediaLoader;
import medialoader.VideoMediaLoader;
import app.ui.FormatUtils;
import app.util.ResourceHelper;
import app.util.ToastHelper;

import com.ellevan.baselibrary.base.BaseActivity;
import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.databean.mediapicker.PickConfigModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 选取图片视频
 */
public class PublishMediaPickerActivity extends BaseActivity implements FolderPickerAdapter.OnFolderChangeListener,
                                                                 View.OnClickListener {
    public static final int defaultValue = 0;
    public int maxCount;
    public PickConfigModel pickConfig;
    public ArrayList<MediaInfo> mediaList; // 当前选中的文件夹下的多媒体文件
    public ArrayList<MediaFolder> folderList; // 保存文件夹信息
    public FolderPopupWindow folderPopup; // 文件夹弹窗
    /**
     * Holds the grid's items and selectedItems; it is created with the config's selected list and
     * the cap.
     */
    public GalleryAdapter adapter;

    public ImageView backButton;
    public TextView titleText; // 本文件夹的图片与视频
    public TextView albumLabel; // 相册

    public LinearLayout albumSwitcher;
    public TextView confirmButton;
    public View anchorView;
    public RecyclerView recyclerView;
    public TextView previewText;

    public LinearLayout originLayout; // 原图
    public boolean showAlbum;

    /*=========================================BaseActivity========================================*/

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back_iv);
        titleText = findViewById(R.id.title_tv);
        albumLabel = findViewById(R.id.album_tv);
        albumSwitcher = findViewById(R.id.album_switcher_ly);
        confirmButton = findViewById(R.id.confirm_btn);
        anchorView = findViewById(R.id.anchor);
        recyclerView = findViewById(R.id.recyclerview);
        previewText = findViewById(R.id.preview_tv);

        CheckBox originCheckBox = findViewById(R.id.origin_chbox);
        TextView originLabelText = findViewById(R.id.orgin_label_tv);
        originLayout = findViewById(R.id.origin_ly);

        backButton.setOnClickListener(this);
        albumSwitcher.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Without a config a toast is shown and setup stops, leaving the adapter and mediaList
        // unset.
        pickConfig = getIntent().getParcelableExtra("pick_model");
        if(pickConfig ==null){
            ToastHelper.showResToast(R.string.function_exception);
            return;
        }

        maxCount = pickConfig.getMaxCount();

        // 是否展示相册
        showAlbum = pickConfig.isShowAlbum();
        albumLabel.setVisibility(showAlbum?View.VISIBLE:View.GONE);

        // 不可选择原图
        boolean showOrigin = pickConfig.isShowOrigin();
        // The original-image row and the preview button are always hidden here, whatever the
        // config's showOrigin says.
        originLayout.setVisibility(View.GONE);
        previewText.setVisibility(View.GONE);

        mediaList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, pickConfig.getColumnNum());
        recyclerView.setLayoutManager(layoutManager);

        // Previous selections from the config seed the adapter, and maxCount limits further picks.
        adapter = new GalleryAdapter(this, maxCount, pickConfig.getSelectedList(), new PublishMediaPickerActivityListener());

        recyclerView.setAdapter(adapter);

        // Animations are turned off as in MediaPickerActivity, so redraws after selection changes
        // happen at once.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        confirmButton.setText(pickConfig.getNetStepText());
    }

    @Override
    public void initData() {
        Runnable runnable;
        // Same choice of loader as MediaPickerActivity but without the crop variant: 2 uses
        // VideoMediaLoader, 0 uses MediaLoaderTask and any other value uses ValidMediaLoader.
        switch (pickConfig.getPickType()) {
            case 2:
                runnable = new VideoMediaLoader(this, new FolderResultListener());
                break;

            case 0:
                runnable = new MediaLoaderTask(this, new FolderResultListener());
                break;

            default:
                runnable = new ValidMediaLoader(this, new FolderResultListener());
                break;
        }

        // A new single-thread executor runs the loader off the UI thread, and results return
        // through FolderResultListener.
        Executors.newSingleThreadExecutor().execute(runnable);
    }

    @Override
    public void initListener() {}

    /**
     * 完成选择后的统一操作
     */
    public void finishWithSelection(){
        // Uses result code -1001 instead of RESULT_OK, so callers must check for that code to read
        // selectedlist.
        ArrayList<MediaInfo> selected = adapter.selectedItems;

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedlist", selected);
        setResult(-1001, intent);
        finish();
    }

    /**
     * 设置确定/预览按钮的显隐
     * @param selectCount 选中个数
     */
    @SuppressLint("DefaultLocale")
    public void updateConfirmButton(int selectCount) {

        if (selectCount > 0) { // 选中个数>0
            confirmButton.setEnabled(true);

            // Example: label L with 2 selected becomes L(2) through the %s(%d) pattern.
            String buttontext = pickConfig.getNetStepText();
            buttontext = FormatUtils.format2("%s(%d)", buttontext, selectCount);
            confirmButton.setText(buttontext);

            previewText.setEnabled(true); // 预览按钮
            previewText.setTextColor(getResources().getColor(R.color.colorLightBlue));
        } else {
            confirmButton.setEnabled(false);

            confirmButton.setText(pickConfig.getNetStepText());

            previewText.setEnabled(false);
            previewText.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 200) {
                // 预览多图后
                boolean confirm = data.getBooleanExtra("preview_confirm", false);
                // Same handling as in MediaPickerActivity: confirm finishes with the selection,
                // and cancel redraws the selection that was edited in place.
                if (confirm){
                    finishWithSelection();

                }else{
                    adapter.notifyDataSetChanged();
                    updateConfirmButton(adapter.selectedItems.size());
                }

            } else if(requestCode == 1002){
                // A 1002 result is relayed under -1002 with its data unchanged, and then this
                // picker closes.
                setResult(-1002, data);
                finish();
            }
        }
    }

    /**
     * The gallery's item listener; the adapter's clicks reach this activity through it.
     */
    public class PublishMediaPickerActivityListener implements GalleryAdapter.OnGalleryItemClickListener {
        public final PublishMediaPickerActivity activity = PublishMediaPickerActivity.this;
    }

    /**
     * 文件夹列表数据加载完成，更新、通知界面
     */
    public final class FolderResultListener implements FolderListCallback {
        public final PublishMediaPickerActivity activity = PublishMediaPickerActivity.this;

        @Override
        public void onFoldersLoaded(final List<MediaFolder> list) {
            // Empty loader results are ignored, and the cast means the list must be an ArrayList.
            if (!((ArrayList) list).isEmpty()) {
                // The grid and the popup are touched only on the UI thread.
                PublishMediaPickerActivity.this.runOnUiThread(() -> showFolders(this, list));
            }
        }
    }

    /**
     * Shows the first folder ("all") in the grid and prepares the folder popup.
     */
    void showFolders(FolderResultListener listener, List<MediaFolder> folders) {
        // Index 0 is safe to read because the caller has already checked that the list is not
        // empty. mediaList is appended to here, not cleared.
        mediaList.addAll(folders.get(0).getMediaInfoList());
        adapter.items = mediaList;
        adapter.notifyDataSetChanged();
        // folderList is a new list, so later changes to the loader's list do not alter it.
        folderList = new ArrayList<>(folders);
        folderPopup = new FolderPopupWindow(this, folderList);
        // The popup's adapter reports folder taps to this activity's onFolderSelected, and its
        // dismiss listener receives the FolderResultListener.
        folderPopup.adapter.setOnImageFolderChangeListener(this);
        folderPopup.setOnDismissListener(new PublishDismissListener(listener));
    }

    //======================接口实现=====================

    /**
     * 选择文件夹的监听接口
     * @param position 文件夹位置
     */
    @Override
    public void onFolderSelected(int position) {
        // 取出图片列表，展示到界面
        MediaFolder mediaFolder = folderList.get(position);

        // 相册名称
        String folderName = mediaFolder.getFolderName();
        if (!TextUtils.isEmpty(folderName)) {
            titleText.setText(folderName);
        }

        // mediaList is refilled in place and handed back to the adapter, and selectedItems is left
        // unchanged across folders.
        mediaList.clear();
        mediaList.addAll(mediaFolder.getMediaInfoList());

        adapter.items = mediaList;
        adapter.notifyDataSetChanged();

        folderPopup.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();

        } else if (id == R.id.album_switcher_ly) {
            // Taps do nothing until showFolders has created the popup, and also when the album
            // option is off.
            if (showAlbum && null != folderPopup) {
                // 显示图片文件夹列表
                folderPopup.showAsDropDown(anchorView, 0, 0);
                // 改变相册的箭头方向
                albumLabel.setText(ResourceHelper.getString(R.string.picker_up));
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.picker_down, null);
                // Bounds must be set before setCompoundDrawables, which draws with the drawable's
                // own bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                albumLabel.setCompoundDrawables(null, null, drawable, null);
            }

        } else if (id == R.id.confirm_btn) { // 确定
            finishWithSelection();

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
