/*
 * Adapts a Glide view target to one callback: the callback receives the loaded drawable on
 * success, the error drawable on failure and the placeholder when cleared. The last two may be
 * null, and setting callback to null silences the target.
 */
package app.util

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

// 自定义的 CustomViewTarget 实现，用于获取资源加载结果
class DrawableTarget(view: View, var callback: ((Drawable?) -> Unit)?) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback?.invoke(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback?.invoke(errorDrawable)
    }

    override fun onResourceCleared(placeholderDrawable: Drawable?) {
        callback?.invoke(placeholderDrawable)
    }
}
