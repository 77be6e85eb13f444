/*
 * Shows one contact's or one group's important messages as a paged list, and opens the chat window
 * when a message is selected. The screen is launched through start, which puts the contact number,
 * name and group flag into the intent, and onCreate reads them back under the same keys. In
 * onCreate the group flag chooses between a group query and a single-contact query. Each page of
 * stored messages is mapped to chat messages and observed into the adapter. The activity registers
 * itself with the shared MessageSelection object, so a selection calls refresh, and it turns
 * selection mode on while in the foreground and off when paused or destroyed.
 */
package com.elvalio.itelmobiledialer.chat.importantMessages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.paging.Config
import androidx.paging.toLiveData
import app.chat.important.ImportantMessagesObserver
import app.chat.important.ImportantMessagesViewModel
import app.chat.important.MessageListMapper
import chat.callbacks.Refreshable
import chat.messageops.MessageSelection
import app.dialer.ui.BaseDialerActivity
import app.ui.binding.ListAppBarBinding
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.JetPackChatAdapter
import androidx.lifecycle.LifecycleOwner

open class ImportantMessageActivity : BaseDialerActivity(), LifecycleOwner, Refreshable {

    lateinit var binding: ListAppBarBinding
    var adapter: JetPackChatAdapter? = null

    lateinit var viewModel: ImportantMessagesViewModel

    /**
     * Filled from the intent extras in onCreate and used both for the query and for launching the
     * chat window.
     */
    var contactNumber: String? = null
    var contactName: String? = null
    var isGroup: Boolean = false

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads, or the screen gets null values.
         */
        @JvmStatic
        fun start(activity: Activity, contactNumber: String?, contactName: String?, is_group: Boolean) {
            val intent = Intent(activity, ImportantMessageActivity::class.java)
            intent.putExtra("CONTACT_NUMBER", contactNumber)
            intent.putExtra("CONTACT_NAME", contactName)
            intent.putExtra("is_group", is_group)
            activity.startActivity(intent)
        }
    }

    // Opens the chat window at the first selected message
    override fun refresh() {
        // An empty selection does nothing, and with several selected messages only the first one
        // is used.
        if (MessageSelection.selectedMessages.size > 0){
            val chatMessage = MessageSelection.selectedMessages[0]
            val isServer = chatMessage.isServer
            // A status of 3 is passed as the delivered flag.
            val delivered = chatMessage.status == 3
            val dr = chatMessage.dr
            // For a group the number goes in the second argument and the first is empty; for a
            // single contact it is the other way round. Finishing afterwards takes this screen off
            // the back stack.
            ChatWindowActivity.startChatWindow(this,if(isGroup) "" else contactNumber, if(isGroup) contactNumber else "", delivered, false, isServer, dr)
            finish()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_important_message)
        // Requires intent extras, as start supplies; launching without them throws here.
        contactNumber = intent.extras!!.getString("CONTACT_NUMBER")
        contactName = intent.extras!!.getString("CONTACT_NAME")
        isGroup = intent.extras!!.getBoolean("is_group", false)

        adapter = JetPackChatAdapter(false, JetPackChatAdapter.MessageType.REGULAR)
        binding.list.adapter = adapter
        // Makes MessageSelection call refresh on this activity when a message is selected.
        MessageSelection.selectionListener = this
        MessageSelection.selectionActive = true
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(contactName)

            actionBar.setSubtitle(getString(R.string.important_message))
        }

        viewModel = ViewModelProvider(this).get(ImportantMessagesViewModel::class.java)

            val dataSourceFactory = if(isGroup) MessageRepo.get().getAllImportantLivedPagedGroupMessage(contactNumber) else MessageRepo.get().getAllImportantLivedPagedSingleMessage(contactNumber)

            // Positional paging settings: page size 20, prefetch distance 20, placeholders on,
            // first load 60 items (three pages), and no cap on items kept in memory.
            val pagedListConfig = Config(
                20,
                20,
                true,
                60,
                Int.MAX_VALUE
            )

        // Converts each loaded page of message entities to chat messages. The cast gives the
        // mapper the Java Function type that mapByPage expects.
        dataSourceFactory
            .mapByPage(MessageListMapper.INSTANCE as androidx.arch.core.util.Function<List<com.elvalio.itelmobiledialer.appDatabase.entities.Message>, List<app.chat.ChatMessage>>)
            .toLiveData(
                config = pagedListConfig,
                boundaryCallback = null
            )
            .observe(this, ImportantMessagesObserver(this))
    }

    override fun onDestroy() {
        MessageSelection.selectionActive = false
        // Clears the listener only if it still points here, so a newer screen that registered
        // later keeps its listener.
        if (MessageSelection.selectionListener === this) {
            MessageSelection.selectionListener = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar's up button closes the screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Selection mode stays on only while this screen is in the foreground.
     */
    override fun onPause() {
        MessageSelection.selectionActive = false
        super.onPause()
    }

    override fun onResume() {
        MessageSelection.selectionActive = true
        super.onResume()
    }
}
