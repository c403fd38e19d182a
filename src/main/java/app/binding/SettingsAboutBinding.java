/*
 * Concrete binding for an about-style settings screen rooted at a LinearLayout. It resolves five
 * views and passes three SettingItemView rows to SettingsBinding. It then clears the root's layout
 * tag and links the root to this binding. Since no variables exist, rebinding only toggles one
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.ellevan.romance.ui.me.setting.SettingItemView;

// 设置项数据绑定
public final class SettingsAboutBinding extends SettingsBinding {

    /**
     * Slots 1 to 4 are found by id; slot 0 is left for the tagged LinearLayout root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_app_info, 1);
        sViewsWithIds.put(R.id.siv_version, 2);
        sViewsWithIds.put(R.id.siv_privacy_policy, 3);
        sViewsWithIds.put(R.id.siv_user_agreement, 4);
    }

    public long dirtyFlags = -1;

    public SettingsAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, match the highest mapped index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingsAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // siv_version in slot 2 goes into the accountItem field, and slots 3 and 4 go into
        // sivPrivacyPolicy and sivUserAgreement; rl_app_info in slot 1 is resolved but not kept.
        super(bindingComponent, root, (SettingItemView) bindings[2], (SettingItemView) bindings[3], (SettingItemView) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the layout tag is cleared, so the root ends up tagged with this binding.
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object field, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object value) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no values flow into the views.
            this.dirtyFlags = 0;
        }
    }

}
