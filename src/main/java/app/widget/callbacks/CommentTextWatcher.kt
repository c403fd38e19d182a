/*
 * Keeps the comment view's counter, counter colour, send button and stored content in step with
 * its text. Length is measured in UTF-8 bytes. Only onTextChanged does work, and it reads the
 * view's current text, not the callback arguments.
 */
package app.widget.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.VibrateUtils
import com.ellevan.romance.R
import com.ellevan.romance.widget.NovelCommentInputView
import app.util.ResourceHelper

class CommentTextWatcher(
    private val commentInputView: NovelCommentInputView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val content = commentInputView.inputEditText.text.toString()
        // Counts bytes, not characters: "abc" is 3, "é" is 2, and one CJK character is 3.
        val byteLength = content.toByteArray(Charsets.UTF_8).size
        // With warnLength 10 and maxLength 20, reaching 10 vibrates once and sets replyPending, so
        // 11 to 19 stay silent. Exactly 20 vibrates again. Above 20, replyPending is false, so
        // every change vibrates.
        if ((!commentInputView.replyPending && byteLength >= commentInputView.warnLength) || byteLength == commentInputView.maxLength) {
            VibrateUtils.vibrate(100L)
        }
        // replyPending is true only while the length lies within warnLength..maxLength inclusive.
        commentInputView.replyPending = byteLength <= commentInputView.maxLength && commentInputView.warnLength <= byteLength
        commentInputView.numberText.text = "$byteLength/${commentInputView.maxLength}"
        if (byteLength < commentInputView.warnLength) {
            commentInputView.numberText.setTextColor(ResourceHelper.getColor(R.color.color_black_65))
        } else {
            commentInputView.numberText.setTextColor(ResourceHelper.getColor(R.color.color_FB3F58_87))
        }
        // Send is disabled only for empty text.
        commentInputView.sendView.isEnabled = byteLength != 0
        commentInputView.content = content
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
