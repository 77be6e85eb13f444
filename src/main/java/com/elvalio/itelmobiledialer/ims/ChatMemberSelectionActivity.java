package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.contact.list.ContactItem;
import contact.picker.listener.OnContactPickedListener;

/**
 * Picks the members of a broadcast list before it is created: the app contacts picker, with the
 * members picked so far (extra ALREADY_PICKED_MEMBER_BEFORE_CREATION, their numbers) already
 * ticked. Done opens the broadcast list creation again with the whole pick.
 */
public class ChatMemberSelectionActivity extends ContactPickerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String[] alreadyPicked = intent.getStringArrayExtra("ALREADY_PICKED_MEMBER_BEFORE_CREATION");
        intent.putExtra("contactType", ContactType.APP);
        intent.putExtra("contactSelectionType", ContactSelectiontype.MULTIPLE_SELECT);
        intent.putExtra("maxLimitKey", 30);
        selectedNumbers = alreadyPicked == null ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(alreadyPicked));
        selectedContacts = null;
        contactPickedListener = new MembersPickedListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the picked numbers to BroadCastChatCreationActivity (extra KEY_SELECTED_MEMBERS); the
     * creation screen under this one is replaced.
     */
    public static final class MembersPickedListener implements OnContactPickedListener {
        public final Context context;

        public MembersPickedListener(Context context) {
            this.context = context;
        }

        @Override
        public void onContactPicked(List<String> numbers, List<ContactItem> contacts) {
            Intent intent = new Intent(context, BroadCastChatCreationActivity.class);
            intent.putExtra("KEY_SELECTED_MEMBERS", numbers.toArray(new String[0]));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
