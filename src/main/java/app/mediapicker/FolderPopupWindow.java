/*
 * Popup listing media folders in a vertical RecyclerView, sized to the full screen width and 60
 * percent of the screen height. It is focusable and outside-touchable, and its touch interceptor
 * dismisses it on touches outside. The adapter is public so the owning screen can attach its
 * folder-change listener after construction.
 */
package app.mediapicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.romance.R;
import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.ui.mediapicker.FolderPickerAdapter;

import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

public final class FolderPopupWindow extends PopupWindow {
    public List<MediaFolder> folders;
    public RecyclerView recyclerView;
    // 文件夹列表适配器
    public FolderPickerAdapter adapter;
    public Context context;

    public FolderPopupWindow(Context context, List<MediaFolder> folders) {
        this.context = context;
        this.folders = folders;
        //  使用LayoutInflater加载弹出窗口的布局。
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_media_folder, null);
        recyclerView = contentView.findViewById(R.id.rcv_folders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new FolderPickerAdapter(this.context, this.folders);
        recyclerView.setAdapter(adapter);

        //  设置弹出窗口的宽度和高度。
        setContentView(contentView);
        setWidth(ScreenUtils.getScreenSize(this.context)[0]);
        // The height is truncated to an int, e.g. a 2340 pixel tall screen gives 1404.
        setHeight((int) (ScreenUtils.getScreenSize(this.context)[1] * 0.6));
        // 设置透明背景颜色
        setBackgroundDrawable(new ColorDrawable());

        //  配置弹出窗口的外部触摸和焦点行为。
        setOutsideTouchable(true);
        // Being focusable lets the popup take key events, so the back key can close it.
        setFocusable(true);

        //  设置一个触摸拦截器来处理弹出窗口中的触摸事件。
        setTouchInterceptor(new PopupTouchListener(this));
    }
}
