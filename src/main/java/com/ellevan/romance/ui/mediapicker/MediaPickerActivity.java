/*
 * Grid picker that loads device media folders on a background thread, shows one folder at a time
 * and returns the chosen items to the caller. initView reads a PickConfigModel from the pick_model
 * extra to set the cap and the crop, camera, album and original-image options, and it builds the
 * MediaPickerAdapter. initData then picks a loader by pick type, and the folder list comes back
 * through FolderResultListener, which posts its work to the UI thread. Selections live in
 * adapter.selectedItems, which ImageGalleryActivity edits in place during preview, so a return
 * from preview only needs a redraw. Results go back as a selectedlist extra with an upload_origin
 * flag or, after cropping, as the crop screen's own result data.
 */
package com.ellevan.romance.ui.mediapicker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.dispatch.ActionRunnable;
import app.mediapicker.FolderListCallback;
import app.mediapicker.FolderPopupWindow;
import app.mediapicker.MediaLoaderTask;
import app.mediapicker.ValidMediaLoader;
import medialoader.VideoMediaLoader;
import util.CropHelper;
import app.util.ResourceHelper;
import app.util.ToastHelper;

import com.ellevan.baselibrary.base.BaseActivity;
import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.databean.mediapicker.MediaInfo;
import com.ellevan.romance.databean.mediapicker.PickConfigModel;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MediaPickerActivity extends BaseActivity implements FolderPickerAdapter.OnFolderChangeListener,
                                                                 View.OnClickListener {
    /**
     * Starting value of pickType until the config overrides it.
     */
    public static final int defaultValue = 0;
    public boolean showCamera;
    public int maxCount;
    public boolean cropMode;
    /**
     * Passed to CropHelper.startCrop and overwritten from the config in initView.
     */
    public boolean squareMode = true;
    public int pickType = defaultValue;
    public boolean showAlbum;
    public PickConfigModel pickConfig;
    public ArrayList<MediaInfo> mediaList; // 当前选中的文件夹下的多媒体文件
    public ArrayList<MediaFolder> folderList; // 保存文件夹信息
    public FolderPopupWindow folderPopup; // 文件夹弹窗

    /**
     * Used after request code 100 returns, and only if it is non-null and the file exists.
     */
    public File cameraFile; // 照相后的图片

    public MediaPickerAdapter adapter;

    public ImageView backButton;
    public TextView titleText; // 本文件夹的图片与视频
    public TextView albumLabel; // 相册

    public LinearLayout albumSwitcher;
    public TextView confirmButton;
    public View anchorView;
    public RecyclerView recyclerView;
    public TextView previewText;

    public LinearLayout originLayout; // 原图
    public CheckBox originCheckBox;   // 是否上传原图

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置空的VM策略，允许传递file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        super.onCreate(savedInstanceState);
    }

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

        originCheckBox = findViewById(R.id.origin_chbox);
        TextView originLabelText = findViewById(R.id.orgin_label_tv);
        originLayout = findViewById(R.id.origin_ly);

        backButton.setOnClickListener(this);
        albumSwitcher.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewText.setOnClickListener(this);
        originLayout.setOnClickListener(this);

        // Without a config a toast is shown and setup stops here, leaving the adapter and
        // mediaList unset.
        pickConfig = getIntent().getParcelableExtra("pick_model");
        if(pickConfig ==null){
            ToastHelper.showResToast(R.string.function_exception);
            return;
        }

        maxCount = pickConfig.getMaxCount();
        cropMode = pickConfig.isNeedCrop();
        // Crop mode works on a single image, so the cap is forced to 1 whatever the config says.
        if (cropMode) {
            maxCount = 1;
        }

        squareMode = pickConfig.isWillInsitSquare();
        showAlbum = pickConfig.isShowAlbum();
        albumLabel.setVisibility(showAlbum?View.VISIBLE:View.GONE);
        boolean showOrigin = pickConfig.isShowOrigin();
        originLayout.setVisibility(showOrigin?View.VISIBLE:View.GONE);
        showCamera = pickConfig.isShowCamera();
        pickType = pickConfig.getPickType();

        mediaList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, pickConfig.getColumnNum());

        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports taps with a camera flag and a position. In crop mode the tapped item
        // goes straight to cropping. Otherwise a true flag previews only the current selection,
        // using position as the start page within that copy, and false pages the whole current
        // folder.
        adapter = new MediaPickerAdapter(this, maxCount, showCamera, cropMode, new MediaPickerActivityListener() {
            @Override
            public void onMediaSelected(boolean camera, int position) {
                if (cropMode) {
                    // 单张裁剪模式
                    String path = adapter.items.get(position).getPath();
                    CropHelper.startCrop(MediaPickerActivity.this, Uri.fromFile(new File(path)), squareMode);
                } else {
                    if (camera) {
                        // 只预览已选中的图片
                        ArrayList<MediaInfo> arrayList = new ArrayList<>();
                        // A copy is paged so that unticking items in preview does not shrink the
                        // list being shown, while adapter.selectedItems itself is passed as the
                        // list to edit.
                        arrayList.addAll(adapter.selectedItems);

                        ImageGalleryActivity.start(MediaPickerActivity.this,
                                arrayList,
                                adapter.selectedItems,
                                maxCount,
                                position);
                    } else {
                        // Pages the adapter's current items and opens on the tapped position. The
                        // live selected list is passed so that changes made in preview show up
                        // here.
                        ImageGalleryActivity.start(MediaPickerActivity.this, adapter.items, adapter.selectedItems,
                                maxCount,
                                position);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // The confirm label comes from the config; updateConfirmButton appends the count to it
        // later.
        confirmButton.setText(pickConfig.getNetStepText());

        // Every animation duration is set to zero and change animations are turned off, so cells
        // redraw at once when notifyDataSetChanged refreshes the selection state.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void initData() {
        // pickType 0 uses MediaLoaderTask, 2 uses VideoMediaLoader, and any other value uses
        // ValidMediaLoader, which gets an extra true argument in crop mode.
        Runnable runnable;
        switch (pickType){
            case 0:
                runnable = new MediaLoaderTask(this, new FolderResultListener());
                break;

            case 2:
                runnable = new VideoMediaLoader(this, new FolderResultListener());
                break;

            default:
                if(cropMode){
                    runnable = new ValidMediaLoader(this, true, new FolderResultListener());
                }else{
                    runnable = new ValidMediaLoader(this, new FolderResultListener());
                }
                break;
        }

        // Each call creates a new single-thread executor. Loading runs off the UI thread, and
        // results come back through FolderResultListener.
        Executors.newSingleThreadExecutor().execute(runnable);
    }

    @Override
    public void initListener() {}

    //=======================接口与方法=====================

    /**
     * 完成选择后的统一操作
     */
    public void finishWithSelection(){
        // The adapter's live selection and the original checkbox state are returned with
        // RESULT_OK, and then the picker closes.
        ArrayList<MediaInfo> selected = adapter.selectedItems;

        Intent intent = new Intent();
        intent.putExtra("upload_origin", originCheckBox.isChecked());
        intent.putParcelableArrayListExtra("selectedlist", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置确定/预览按钮的显隐
     * @param selectCount 选中个数
     */
    public void updateConfirmButton(int selectCount) {

        // Example: with a config label L and 3 selected, the button reads L(3) and preview turns
        // light blue; at 0 both are disabled, the label loses its count and preview turns grey.
        if (selectCount > 0) { // 选中个数>0
            confirmButton.setEnabled(true);

            confirmButton.setText(pickConfig.getNetStepText() + "(" + selectCount + ")");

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

        // 是否成功
        if (resultCode == RESULT_OK) {

            // 200 matches the request code used by ImageGalleryActivity.start.
            if (requestCode == 200) {
                // 预览多图后
                boolean confirm = data.getBooleanExtra("preview_confirm", false);
                // Confirming in preview ends the picker with the selection. Otherwise the
                // selection may have changed in place during preview, so the grid and the counts
                // are refreshed.
                if (confirm){
                    finishWithSelection();
                }else{
                    adapter.notifyDataSetChanged();
                    updateConfirmButton(adapter.selectedItems.size());
                }

            } else if (requestCode == 100) {
                // 调用相机
                if (cameraFile != null && cameraFile.exists()) {
                    // 获取照片的抽象路径
                    String path = cameraFile.getAbsolutePath();

                    // 是否显示照片裁剪界面
                    if (cropMode) {
                        // In crop mode the photo goes to cropping, and the result arrives later
                        // under UCrop.REQUEST_CROP.
                        Uri uri = Uri.fromFile(new File(path));
                        CropHelper.startCrop(this, uri, squareMode);

                    } else {
                        // 不裁剪，直接返回结果
                        ArrayList<MediaInfo> arrayList = new ArrayList<>();

                        // The camera shot is returned alone as a MediaInfo with only its path set;
                        // grid selections are not included.
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setPath(path);
                        arrayList.add(mediaInfo);

                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("selectedlist", arrayList);
                        intent.putExtra("upload_origin", originCheckBox.isChecked());

                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 裁剪完成，返回结果
                setResult(RESULT_OK, data);
                // The crop screen's data is forwarded unchanged, so in this case the caller reads
                // UCrop's output extras rather than selectedlist.
                finish();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 裁剪出错
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            String errorMsg = cropError.getMessage();
            // A crop failure ends in a generic toast and leaves the picker open.
            ToastHelper.showToast(ResourceHelper.getString(R.string.pager_fail));
        }
    }

    /**
     * The grid's select listener; the adapter's clicks reach this activity through it.
     */
    public abstract class MediaPickerActivityListener implements MediaPickerAdapter.OnMediaSelectListener {
        /**
         * The enclosing activity, exposed as a field of the listener.
         */
        public final MediaPickerActivity activity = MediaPickerActivity.this;
    }

    /**
     * 文件夹列表数据加载完成，更新、通知界面
     */
    public final class FolderResultListener implements FolderListCallback {
        public final MediaPickerActivity activity = MediaPickerActivity.this;

        /**
         * The list is cast to ArrayList, so the loader must supply one. An empty result leaves the
         * grid untouched; otherwise the work is posted to the UI thread through ActionRunnable.
         */
        @Override
        public void onFoldersLoaded(final List<MediaFolder> list) {
            if (!((ArrayList) list).isEmpty()) {
                MediaPickerActivity.this.runOnUiThread(new ActionRunnable(this, list, 8));
            }
        }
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
        // An empty folder name keeps the previous title.
        if (!TextUtils.isEmpty(folderName)) {
            titleText.setText(folderName);
        }

        // mediaList is refilled in place, and the adapter is pointed at it again and redrawn.
        // selectedItems is not touched here, so choices made in other folders stay selected.
        mediaList.clear();
        mediaList.addAll(mediaFolder.getMediaInfoList());

        adapter.items = mediaList;
        adapter.notifyDataSetChanged();

        // Closing the popup ends the folder choice once the grid shows the new folder.
        folderPopup.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();

        } else if (id == R.id.album_switcher_ly) {
            // Taps do nothing until folderPopup has been created, and also when the album option
            // is off.
            if (showAlbum && null != folderPopup) {
                // 显示图片文件夹列表
                folderPopup.showAsDropDown(anchorView, 0, 0);
                // 改变相册的箭头方向
                albumLabel.setText(ResourceHelper.getString(R.string.picker_up));
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first or the arrow would not show at the intended size.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.picker_down, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                albumLabel.setCompoundDrawables(null, null, drawable, null);
            }

        } else if (id == R.id.confirm_btn) { // 确定
            finishWithSelection();

        } else if (id == R.id.preview_tv) { // 预览
            // Preview opens on the first selected item. It pages a copy of the selection and edits
            // the live list, as in the adapter's camera-flag path.
            ArrayList<MediaInfo> arrayList = new ArrayList<>();
            arrayList.addAll(adapter.selectedItems);

            // gallerytype=choose 用户可以自由取消图片选择
            ImageGalleryActivity.start(this, arrayList, adapter.selectedItems, maxCount, 0);

        } else if(view.getId()==R.id.origin_ly){
            // Tapping the whole row toggles the checkbox whose state finishWithSelection sends as
            // upload_origin.
            boolean bChecked = originCheckBox.isChecked();
            originCheckBox.setChecked(!bChecked);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
