package app.chat.actions

import androidx.arch.core.util.Function
import com.elvalio.itelmobiledialer.appDatabase.pojo.Conversation

/**
 * Maps each loaded page of chat-list rows to display items, one ChatListItem a conversation.
 */
object SMSHistoryMapper : Function<List<Conversation>, List<ChatListItem>> {
    override fun apply(input: List<Conversation>): List<ChatListItem> = input.map { ChatListItem.fromConversation(it) }
}
