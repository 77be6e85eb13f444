/*
 * Binds one ContactItem to a contact row whose layout may lack some views, so optional views are
 * nullable and touched with safe calls. bind fills the name, picture and text, then sets
 * visibility in a fixed order where later theme and config checks override earlier choices. It
 * ends by storing the item in the row's tag and attaching click listeners. The row and unblock
 * listeners are made once per holder and read tags at click time, while button listeners are
 * rebuilt with the item on each bind.
 */
package app.contact.model

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.media.AppUtils
import app.chat.message.util.AppConfig
import app.chat.message.util.ThemeConfig
import app.contact.list.ContactItem
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.Config.GuiType
import com.elvalio.itelmobiledialer.contact.list.ContactType
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil

open class ContactViewHolder(view: View, val contactType: ContactType) : RecyclerView.ViewHolder(view) {

    /**
     * Views with non-null types must exist in every row layout, or creating the holder fails. The
     * nullable ones may be missing.
     */
    val headerCharacter: TextView? = view.findViewById(R.id.tvHeaderCharacter)
    val profileImage: ImageView = view.findViewById(R.id.ivProfileImage)
    val callButton: ImageView? = view.findViewById(R.id.ivCall)
    val chatButton: ImageView? = view.findViewById(R.id.ivChat)
    val outCallButton: ImageView? = view.findViewById(R.id.ivOutCall)
    val nameText: TextView = view.findViewById(R.id.tvName)
    val inviteText: TextView? = view.findViewById(R.id.tvInvite)
    val phoneNumberText: TextView = view.findViewById(R.id.tvPhoneNo)
    val unblockText: TextView? = view.findViewById(R.id.tvUnblock)
    val subscriberIndicator: View? = view.findViewById(R.id.vSubscriberIndicator)
    val onlineStatusView: View? = view.findViewById(R.id.ivOnlineStatus)

    /**
     * These listeners find their data in view tags, so one instance serves every item this holder
     * shows.
     */
    val unblockClickListener: View.OnClickListener = UnblockClickListener(this)
    val itemClickListener: View.OnClickListener = ContactItemClickListener(this)


    open fun bind(item: ContactItem?) {
        // A null item leaves the old contents and listeners in place and only redraws the row.
        if (item == null) {
            itemView.invalidate()
            return
        }

        headerCharacter?.text = item.sectionLetter
        headerCharacter?.visibility = item.headerVisibility


        // Casting the image view's context to Activity fails if the row was inflated with a
        // non-activity context.
        ImageUtil.loadImageWithPlaceholder(
                profileImage.context as Activity,
                AppUtils.resolveDisplayName(item.processedNumber),
                profileImage,
                item.displayName)

        nameText.text = item.displayName
        // The second line shows the email by default, and non-app phone-book rows show the raw
        // number instead.
        phoneNumberText.text = item.email

        if (contactType ==  ContactType.NON_APP_PHONE_BOOK) {
            phoneNumberText.text = item.number
        }
        if (contactType == ContactType.BLOCKED) {
            unblockText?.visibility = VISIBLE
            // The number goes into the unblock view's tag because UnblockClickListener reads it
            // from there.
            unblockText?.tag = item.processedNumber
            unblockText?.setOnClickListener(unblockClickListener)
        } else {
            unblockText?.visibility = GONE
        }
        // Internal contacts get call and chat buttons, while others get the out-call button and
        // the invite text.
        if (item.isInternal) {
            subscriberIndicator?.visibility = VISIBLE
            callButton?.visibility = VISIBLE
            chatButton?.visibility = VISIBLE
            outCallButton?.visibility = GONE
            inviteText?.visibility = GONE
        } else {
            subscriberIndicator?.visibility = GONE
            callButton?.visibility = GONE
            chatButton?.visibility = GONE
            outCallButton?.visibility = VISIBLE
            inviteText?.visibility = VISIBLE
        }
        // These theme checks run after the internal check and override it. For example, an
        // external TCell contact ends with no invite text.
        if (ThemeConfig.recentsType == GuiType.STV || ThemeConfig.recentsType == GuiType.TCell || ThemeConfig.recentsType == GuiType.TelePort
                || ThemeConfig.recentsType == GuiType.Alaap) {
            subscriberIndicator?.visibility = GONE
        }
        if (ThemeConfig.recentsType == GuiType.TCell) {
            inviteText?.visibility = View.GONE
        }
        // The online dot needs both the app-wide setting and a registered contact.
        if (AppConfig.onlineStatusEnabled && item.isRegistered) {
            onlineStatusView?.visibility = VISIBLE
        } else {
            onlineStatusView?.visibility = GONE
        }

        subscriberIndicator?.visibility = View.GONE // TODO Comment this line to show dot.

        // The tag lets the shared row listener read the current item at click time.
        itemView.tag = item
        itemView.setOnClickListener(itemClickListener)
        // Button listeners are rebuilt on each bind because they capture the item. The call button
        // starts a call, and the chat button opens the chat.
        callButton?.setOnClickListener(ShowNotificationClickListener(this, item))
        chatButton?.setOnClickListener(CallClickListener(this, item))
        inviteText?.setOnClickListener(InviteClickListener(this, item))
        outCallButton?.setOnClickListener(ShowIconNotificationClickListener(this, item))
    }

    /**
     * Treats null, empty and the literal text "null" as invalid; for example, "null" gives false
     * and "123" gives true.
     */
    fun isValidNumber(number: String?): Boolean {
        return !(number == null || "null" == number || TextUtils.isEmpty(number))
    }
}
