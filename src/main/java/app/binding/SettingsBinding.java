/*
 * Abstract data-binding holder for three SettingItemView rows, which subclasses resolve and pass
 * in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.ui.me.setting.SettingItemView;

// 设置项数据绑定基类
public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final SettingItemView accountItem;

    @NonNull
    public final SettingItemView sivPrivacyPolicy;

    @NonNull
    public final SettingItemView sivUserAgreement;

    public SettingsBinding(Object _bindingComponent, View _root, SettingItemView accountItem, SettingItemView cacheItem, SettingItemView aboutItem) {
        super(_bindingComponent, _root, 0);
        this.accountItem = accountItem;
        // The parameter named cacheItem is stored in sivPrivacyPolicy, and aboutItem in
        // sivUserAgreement.
        this.sivPrivacyPolicy = cacheItem;
        this.sivUserAgreement = aboutItem;
    }

}
