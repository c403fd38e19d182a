package app.dispatch;

import android.os.Bundle;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.QueryInterceptorDatabase;

import app.mediapicker.FolderDismissListener;
import app.mediapicker.FolderPopupWindow;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.w;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.login.widget.LoginButton;
import com.ellevan.romance.databean.mediapicker.MediaFolder;
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity;
import com.ellevan.romance.ui.mediapicker.MediaPickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One Runnable for several call shapes; kind picks which static call gets first and second, and
 * each case casts them to fixed types.
 */
public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object second;
   public final Object first;

   /**
    * The caller must pass objects whose types match the chosen kind, or run throws
    * ClassCastException.
    */
   public ActionRunnable(Object first, Object second, int index) {
      this.kind = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public void run() {
      // Any kind other than 0 to 7 falls to the default branch.
      switch(this.kind) {
      case 0:
         FragmentStrictMode.b((String)this.first, (Violation)this.second);
         return;
      case 1:
         QueryInterceptorDatabase.i((QueryInterceptorDatabase)this.second, (String)this.first);
         return;
      case 2:
         g_2.a_2.h((g_2.a_2)this.first, (e)this.second);
         return;
      case 3:
         w.a((w)this.first, (w.b_2)this.second);
         return;
      case 4:
         AppEventQueue.f((AccessTokenAppIdPair)this.first, (SessionEventsState)this.second);
         return;
      case 5:
         CodelessLoggingEventListener.a((String)this.first, (Bundle)this.second);
         return;
      case 6:
         FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback)this.first, (FetchedAppSettings)this.second);
         return;
      case 7:
         LoginButton.d((LoginButton)this.first, (FetchedAppSettings)this.second);
         return;
      default:
         // Default shows the folders for the picker: first is the listener, second the folder
         // list.
         MediaPickerActivity.FolderResultListener listener = (MediaPickerActivity.FolderResultListener)this.first;
         List folders = (List)this.second;
         // Takes the first folder's items; an empty list throws here. With both loaders that is
         // the "all" folder.
         listener.activity.mediaList.addAll(((MediaFolder)folders.get(0)).getMediaInfoList());
         MediaPickerActivity activity = listener.activity;
         MediaPickerAdapter adapter = activity.adapter;
         adapter.items = activity.mediaList;
         adapter.notifyDataSetChanged();
         // A copy, so later changes to the given list do not reach the popup.
         listener.activity.folderList = new ArrayList<>(folders);
         listener.activity.folderPopup = new FolderPopupWindow(listener.activity, listener.activity.folderList);
         listener.activity.folderPopup.adapter.setOnImageFolderChangeListener(listener.activity);
         listener.activity.folderPopup.setOnDismissListener(new FolderDismissListener(listener));
         return;
      }
   }

   /**
    * Here second is the database and first the query, the same order case 1 expects.
    */
   public ActionRunnable(QueryInterceptorDatabase database, String query) {
      this.kind = 1;
      this.second = database;
      this.first = query;
   }
}
