/*
 * Renders each message row by building a fresh view for the item's msg_type and putting it into
 * the holder's root layout. createItemViewHolder inflates one shared row layout whatever the
 * viewType, and bindItem then clears that layout and fills it, so a recycled holder never shows
 * the previous message's view. Type 1 becomes a TextMessageView, type 7 an ImageTextMessageView,
 * and any other type leaves the row empty.
 */
package app.message

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.RootRelativeBinding
import app.storage2.onClick
import app.ui.fromJson2
import app.ui.setVisible
import app.ui.toSpanned
import app.util.DeepLinkRouter
import app.util.DeviceUtils
import app.util.formatDate
import com.ellevan.romance.R
import com.ellevan.romance.databean.MessageModel
import com.ellevan.romance.databean.TitleTxtMsgModel
import com.ellevan.romance.ui.me.message.ImageTextMessageView
import com.ellevan.romance.ui.me.message.TextMessageView

class MessageAdapter : BaseListAdapter<RecyclerView.ViewHolder, MessageModel>() {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemData: MessageModel) {
        val messageHolder = (holder as MessageViewHolder).binding.rootLayout
        // Recycled holders still contain the view added on their previous bind; without this step
        // the views would pile up in one row.
        messageHolder.removeAllViews()
        var messageView: LinearLayout? = null
        when (itemData.msg_type) {
            // 文本消息
            1 -> {
                val view = TextMessageView(holder.itemView.context)
                view.binding.tvTime.text = formatDate(itemData.time)
                messageView = view
                // Content is first read as a JSON title and body object; if parsing throws or
                // gives null, the raw content becomes the body with no title, so plain text such
                // as hello shows only a body.
                val model = try {
                    itemData.content?.fromJson2(TitleTxtMsgModel::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: TitleTxtMsgModel(null, itemData.content)
                val title = model?.title
                val tvTitle = view.binding.tvTitle
                if (title.isNullOrEmpty()) {
                    tvTitle.setVisible(false)
                } else {
                    tvTitle.setVisible(true)
                    tvTitle.text = title.toSpanned()
                }
                val tvContent = view.binding.tvContent
                tvContent.text = model?.content?.toSpanned()
                tvContent.movementMethod = LinkMovementMethod.getInstance()
                DeviceUtils.linkifyUrls(tvContent)
                // Tapping opens the model's url through the deep-link router; with no url the tap
                // does nothing.
                view.binding.root.onClick {
                    if (model?.url != null) DeepLinkRouter.execute(view.context, model.url!!)
                }
            }

            // 图文消息
            7 -> {
                val view = ImageTextMessageView(holder.itemView.context)
                view.bindMessage(itemData)
                messageView = view
            }
        }
        if (messageView != null) {
            messageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            messageHolder.addView(messageView)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return MessageViewHolder(
            DataBindingUtil.inflate<RootRelativeBinding>(
                layoutInflater, R.layout.layout_message_holder,
                parent, false
            )!!
        )
    }
}
