/*
 * Holds final references to a settings screen's avatar image, its container, four setting item
 * views and a logout text for subclasses that locate them. Arguments are stored by position under
 * different names: profileContainer goes to rlAvatar, settingItemOne to sivAbout, settingItemTwo
 * to sivClearCache, settingItemThree to sivFeedback, settingItemFour to sivNickname and logoutText
 * to tvLogout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SettingsBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;
    @NonNull
    public final android.widget.RelativeLayout rlAvatar;
    @NonNull
    public final com.ellevan.romance.ui.me.setting.SettingItemView sivAbout;
    @NonNull
    public final com.ellevan.romance.ui.me.setting.SettingItemView sivClearCache;
    @NonNull
    public final com.ellevan.romance.ui.me.setting.SettingItemView sivFeedback;
    @NonNull
    public final com.ellevan.romance.ui.me.setting.SettingItemView sivNickname;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView tvLogout;
    public SettingsBaseBinding(Object _bindingComponent, View _root
        , com.makeramen.roundedimageview.RoundedImageView avatarImage
        , android.widget.RelativeLayout profileContainer
        , com.ellevan.romance.ui.me.setting.SettingItemView settingItemOne
        , com.ellevan.romance.ui.me.setting.SettingItemView settingItemTwo
        , com.ellevan.romance.ui.me.setting.SettingItemView settingItemThree
        , com.ellevan.romance.ui.me.setting.SettingItemView settingItemFour
        , com.ellevan.baselibrary.widget.VTextView logoutText
    ) {
        // Zero observed fields means no data objects are listened to.
        super(_bindingComponent, _root, 0);
        this.avatarImage = avatarImage;
        this.rlAvatar = profileContainer;
        this.sivAbout = settingItemOne;
        this.sivClearCache = settingItemTwo;
        this.sivFeedback = settingItemThree;
        this.sivNickname = settingItemFour;
        this.tvLogout = logoutText;
    }
}
