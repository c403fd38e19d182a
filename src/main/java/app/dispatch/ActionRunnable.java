/*
 * Applies a loaded folder list to a media picker screen: the first folder's media goes into the
 * grid, and the folder popup is rebuilt from a copy of the list. Whatever kind is passed, run
 * takes this one path.
 */
package app.dispatch;

import app.mediapicker.FolderDismissListener;
import app.mediapicker.FolderPopupWindow;

import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity;
import com.ellevan.romance.ui.mediapicker.MediaPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object second;
   public final Object first;

   public ActionRunnable(Object first, Object second, int index) {
      this.kind = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public void run() {
      switch(this.kind) {
      default:
         MediaPickerActivity.FolderResultListener listener = (MediaPickerActivity.FolderResultListener)this.first;
         List folders = (List)this.second;
         // get(0) needs a non-empty list, and addAll appends to what mediaList already holds
         // rather than replacing it.
         listener.activity.mediaList.addAll(((MediaFolder)folders.get(0)).getMediaInfoList());
         MediaPickerActivity activity = listener.activity;
         MediaPickerAdapter adapter = activity.adapter;
         // The adapter points at the same list object, so notifyDataSetChanged redraws the grid
         // from it.
         adapter.items = activity.mediaList;
         adapter.notifyDataSetChanged();
         listener.activity.folderList = new ArrayList<>(folders);
         // The popup has to exist before its adapter can take the activity as folder-change
         // listener below.
         listener.activity.folderPopup = new FolderPopupWindow(listener.activity, listener.activity.folderList);
         listener.activity.folderPopup.adapter.setOnImageFolderChangeListener(listener.activity);
         listener.activity.folderPopup.setOnDismissListener(new FolderDismissListener(listener));
         return;
      }
   }
}
