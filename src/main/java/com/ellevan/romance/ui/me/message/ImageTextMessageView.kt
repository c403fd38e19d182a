/*
 * Renders one image-and-text message row. bindMessage parses the message content as JSON, shows
 * the formatted time, loads the image and passes the inner text to setContent. setContent parses
 * that text again as a titled message, or falls back to raw text, then makes its links clickable.
 * Tapping the row routes the parsed link, if there is one.
 */
package com.ellevan.romance.ui.me.message

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.AvatarTextPairBinding
import com.ellevan.romance.R
import com.ellevan.romance.databean.ImageTxtMsgModel
import com.ellevan.romance.databean.MessageModel
import com.ellevan.romance.databean.TitleTxtMsgModel
import app.storage2.onClick
import app.ui.fromJson2
import app.ui.toSpanned
import app.util.DeepLinkRouter
import app.util.DeviceUtils
import app.util.formatDate
import app.util.loadUrlWithOptions

class ImageTextMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<AvatarTextPairBinding>(LayoutInflater.from(context),R.layout.widget_image_text_message, this, true)


    // the message is either a TitleTxtMsgModel as JSON or plain text
    private fun setContent(data :String?){
        // A parse exception is printed and treated like a missing model, so malformed JSON does
        // not stop the row from binding.
        var model = try { data?.let { it.fromJson2(TitleTxtMsgModel::class.java) } }catch (e :Exception){ e.printStackTrace(); null }
        // Text that does not parse, and a null data, both become a model with a null first field
        // and the raw string as its content.
        model = model?:TitleTxtMsgModel(null, data)
        binding.tvContent.text = model.content?.toSpanned()
        // Spans produced by toSpanned only react to taps once this movement method is set.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        DeviceUtils.linkifyUrls(binding.tvContent)
    }

    fun bindMessage(messageModel: MessageModel){
        val data = messageModel.content?.let { it.fromJson2(ImageTxtMsgModel::class.java) }
        binding.descText.text = formatDate(messageModel.time)
        if (data != null){
            binding.avatarImage.loadUrlWithOptions(data.image)
            setContent(data.message)
        }
        // The listener is set even without parsed data. The url is read at click time, and a
        // missing one makes the tap do nothing.
        binding.root.onClick {
            data?.url?.let { url -> DeepLinkRouter.execute(context, url) }
        }
    }

}
