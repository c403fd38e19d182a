/*
 * A bottom bar for typing a comment on a novel: setupWithDialog opens it for a target id and a
 * hide callback, and sendComment posts the text and closes it again. Posting reads replyToId and
 * the content field, not the edit text directly, and hands them to PutNovelCommentTask through
 * PushCallback. After posting, the edit text and content are both cleared and hideInput runs.
 * hideInput calls the stored hide callback, closes the keyboard, hides the bar and drops focus, in
 * that order.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.binding.InputFormBinding
import app.launch.PushCallback
import app.request.PutNovelCommentTask
import app.storage2.ViewClickUtils
import app.text.ByteLimitWatcher
import app.util.KeyboardUtils
import app.widget.callbacks.CommentEditorActionListener
import app.widget.callbacks.CommentInputClickAction
import app.widget.callbacks.CommentPostedHandler
import app.widget.callbacks.CommentSendClickListener
import app.widget.callbacks.CommentTextWatcher
import app.widget.callbacks.NoOpViewClickListener
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R

class NovelCommentInputView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun sendComment(view: NovelCommentInputView) {
            // With no replyToId set, nothing happens: no request is launched and the typed text
            // stays in the field.
            view.replyToId?.let {
                val audioId = view.replyToId
                val commentContent = view.content
                PushCallback.launchScoped(
                    PutNovelCommentTask(
                        audioId!!, commentContent,
                        CommentPostedHandler
                    )
                )
                // Both the edit text and content are emptied, so the next time the bar opens it
                // starts blank.
                view.inputEditText.setText("")
                view.content = ""
                view.hideInput()
            }
        }
    }

    val inputEditText: VEditText
    val numberText: VTextView
    val sendView: VTextView

    init {
        // Inflating with attachToRoot true makes the layout's views children of this view itself.
        val binding: InputFormBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_novel_comment_intput,
            this,
            true
        )
        val rlContent: RelativeLayout = binding.inputLayout
        inputEditText = binding.inputEdit
        numberText = binding.hintText
        sendView = binding.actionText

        inputEditText.inputType = android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        inputEditText.isSingleLine = false
        inputEditText.imeOptions = EditorInfo.IME_ACTION_SEND
        // The send button starts out disabled.
        sendView.isEnabled = false

        ViewClickUtils.onClick(this, block = CommentInputClickAction(this))
        // A no-op handler on rlContent makes it clickable, so taps inside the form are consumed
        // there and do not reach the outer view's CommentInputClickAction.
        ViewClickUtils.onClick(rlContent, block = NoOpViewClickListener)
        ViewClickUtils.onClick(sendView, block = CommentSendClickListener(this))

        inputEditText.setOnEditorActionListener(CommentEditorActionListener(this))

        // The 300 here is a literal of its own and is not read from maxLength, so changing one
        // leaves the other as it is.
        inputEditText.addTextChangedListener(ByteLimitWatcher(inputEditText, CommentTextWatcher(this), 300))
    }

    val maxLength: Int = 300
    /**
     * warnLength sits 9 below maxLength.
     */
    val warnLength: Int = 291

    var content: String = ""
    var replyToId: Int? = null
    var replyPending: Boolean = false
    var onHideCallback: (() -> Unit)? = null

    fun hideInput() {
        // The hide callback runs before the keyboard closes and the view is hidden.
        onHideCallback?.invoke()
        KeyboardUtils.hideKeyboard(context, this)
        visibility = View.GONE
        inputEditText.clearFocus()
    }

    /**
     * Opens the bar over the dialog's window for a comment on the novel; onHide runs when the bar
     * closes again.
     */
    fun setupWithDialog(window: Window?, novelId: Int, onHide: () -> Unit) {
        // ADJUST_RESIZE resizes the dialog window when the keyboard opens, so the bar stays above
        // it; a null window skips this step.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        replyToId = novelId
        onHideCallback = onHide
        visibility = View.VISIBLE
        // Focus is requested first because the keyboard is shown for the focused field.
        inputEditText.requestFocus()
        KeyboardUtils.showKeyboard(inputEditText)
    }
}
