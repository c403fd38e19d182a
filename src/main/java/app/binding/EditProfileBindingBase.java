/*
 * Stores the views of the newbie guide layout as final fields, so the guide screen can read the
 * entered name and update the avatars, ask boxes and role cards without view lookups. A concrete
 * binding subclass locates each view and hands it to the constructor in its fixed parameter order.
 * The fields are set once there and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.VEditText;

/**
 * Views of the newbie guide: the name entry, the ask boxes, the owner avatar and the three role
 * cards; no observed fields.
 */
public abstract class EditProfileBindingBase extends ViewDataBinding {
    /**
     * etName is the app's VEditText, so the entered name is read from this field.
     */
    @NonNull
    public final VEditText etName;
    @NonNull
    public final ImageView ivAvatar1;
    @NonNull
    public final ImageView ivAvatar2;
    @NonNull
    public final ImageView ivAvatar3;
    @NonNull
    public final ImageView ivConfirm;
    @NonNull
    public final ImageView ivOwnerAvatar;
    @NonNull
    public final VTextView tvAskBox;
    @NonNull
    public final VTextView tvAskText;
    /**
     * vAvatarGuide is typed only as View, so without a cast just the generic View operations, such
     * as visibility and position, are available.
     */
    @NonNull
    public final View vAvatarGuide;
    @NonNull
    public final FrameLayout vNameAskBox;
    /**
     * rootLayout, the three role cards and vContent are all ConstraintLayouts, so their children
     * can be repositioned through constraint changes.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout vRole1;
    @NonNull
    public final ConstraintLayout vRole2;
    @NonNull
    public final ConstraintLayout vRole3;
    @NonNull
    public final ConstraintLayout vContent;

    public EditProfileBindingBase(Object _bindingComponent, View _root, VEditText etName,
            ImageView ivAvatar1, ImageView ivAvatar2, ImageView ivAvatar3, ImageView ivConfirm,
            ImageView ivOwnerAvatar, VTextView tvAskBox, VTextView tvAskText, View vAvatarGuide,
            FrameLayout vNameAskBox, ConstraintLayout rootLayout, ConstraintLayout vRole1,
            ConstraintLayout vRole2, ConstraintLayout vRole3, ConstraintLayout vContent) {
        // 0 observable local fields: the binding never rebinds on its own, so every change goes
        // through these view fields.
        super(_bindingComponent, _root, 0);
        this.etName = etName;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivConfirm = ivConfirm;
        this.ivOwnerAvatar = ivOwnerAvatar;
        this.tvAskBox = tvAskBox;
        this.tvAskText = tvAskText;
        this.vAvatarGuide = vAvatarGuide;
        this.vNameAskBox = vNameAskBox;
        this.rootLayout = rootLayout;
        this.vRole1 = vRole1;
        this.vRole2 = vRole2;
        this.vRole3 = vRole3;
        this.vContent = vContent;
    }
}
