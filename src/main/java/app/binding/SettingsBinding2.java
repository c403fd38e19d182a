/*
 * Maps the settings layout into an eight-slot array, with slot 0 holding the LinearLayout root and
 * seven views found by id, then passes them to the base class in its parameter order. The slot
 * order differs from the id order, so the casts decide which field receives which view. No
 * variables are kept, so the dirty-flag methods only toggle one bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class SettingsBinding2 extends SettingsBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // settingItemOne maps to 6, which is passed third and stored as sivAbout; settingItemFour
        // maps to 3, which is passed sixth and stored as sivNickname.
        idIndexMap.put(R.id.profileContainer, 1);
        idIndexMap.put(R.id.avatarImage, 2);
        idIndexMap.put(R.id.settingItemFour, 3);
        idIndexMap.put(R.id.settingItemThree, 4);
        idIndexMap.put(R.id.settingItemTwo, 5);
        idIndexMap.put(R.id.settingItemOne, 6);
        idIndexMap.put(R.id.logoutText, 7);
    }
    public long mDirtyFlags = -1L;

    public SettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is one more than the largest map value, 7, which leaves slot 0 free for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, idIndexMap));
    }
    private SettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ellevan.romance.ui.me.setting.SettingItemView) bindings[6]
            , (com.ellevan.romance.ui.me.setting.SettingItemView) bindings[4]
            , (com.ellevan.romance.ui.me.setting.SettingItemView) bindings[5]
            , (com.ellevan.romance.ui.me.setting.SettingItemView) bindings[3]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and requests a rebind, which later clears the bit without
        // touching any view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
