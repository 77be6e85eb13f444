/*
 * Form for sending an offline message with name, email, subject and message fields. onCreateView
 * binds the views and sets the heading from the "title_message" argument. It prefills two fields
 * from the shared session and sets the action bar title through the ReveChatActivity instance's
 * context. On send, inside ReveChatActivity, it stops when there is no network or a reconnect is
 * pending. It then validates the fields, builds a MessageRecord, sends it through MessageFactory
 * and MessageSender, clears subject and message, and keeps a local copy.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.common.AppUtils;
import chat.message.ChatMessage;
import app.model.MessageRecord;
import app.util.text.TextHelper;

public class OfflineMessageFragment extends Fragment implements View.OnClickListener
{

    public EditText nameField, emailField, messageField, subjectField;
    public Button sendButton;
    public TextView titleView;

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceIds.buttonSend)
        {
            // The connectivity and reconnect gate applies only when the host is ReveChatActivity;
            // any other host goes straight to validation.
            if(getActivity() instanceof ReveChatActivity)
            {
                ReveChatActivity revechatActivity = (ReveChatActivity) getActivity();
                if (!AppUtils.isNetworkConnected(getActivity()))
                {
                    revechatActivity.showSnackBar(getString(StringIds.revechatsdk_common_no_internet));
                    return;
                }
                else
                {
                    // A positive reconnectAttempts count is treated as a connection problem, so
                    // nothing is sent until it returns to zero.
                    if(revechatActivity.reconnectAttempts > 0)
                    {
                        revechatActivity.showSnackBar(getString(StringIds.revechatsdk_common_connection_problem));
                        return;
                    }
                }
            }

            String sub = TextHelper.getTrimmedText( subjectField);
            TextHelper.logDebugPair("subject:", sub, "OfflineMessageSendingDialog");

            String mes =TextHelper.getTrimmedText(messageField);
            TextHelper.logDebugPair("Message:", mes, "OfflineMessageSendingDialog");

            String name =TextHelper.getTrimmedText(nameField);
            TextHelper.logDebugPair("Name:", name, "OfflineMessageSendingDialog");

            String email = TextHelper.getTrimmedText(emailField);
            Log.d("OfflineMessageSendingDialog","Email:"+email);

            // Subject, message and name must each be non-empty after trimming, for example "  "
            // counts as blank. Email is checked separately.
            if (sub.isEmpty() || mes.isEmpty() || name.isEmpty())
            {
                Toast.makeText(getActivity(), getString(StringIds.revechatsdk_field_blank), Toast.LENGTH_SHORT).show();
            }
            else if(TextUtils.isEmpty(email) ? true : !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                Toast.makeText(getActivity(), getString(StringIds.revechatsdk_field_email), Toast.LENGTH_SHORT).show();
            }
            else
            {
                MessageRecord msgRec = new MessageRecord();

                // Name and email come from the raw field text, untrimmed. Subject and message use
                // the trimmed values, and the third value is the session account id.
                msgRec.firstValue = nameField.getText().toString();
                msgRec.secondValue = emailField.getText().toString();
                msgRec.thirdValue = AppIconNotification.session.accountId;

                msgRec.fourthValue = sub;
                msgRec.fifthValue = mes;

                // create offline message request
                ChatMessage offlineMsgReq = MessageFactory.INSTANCE.createOfflineMessageRequest(msgRec);

                //  send offline request
                MessageSender.INSTANCE.send(offlineMsgReq);
                System.out.println("offline message sent !");

                // clear the input fields
                subjectField.setText("");
                messageField.setText("");

                Toast.makeText(getActivity(), getString(StringIds.revechatsdk_msg_sent), Toast.LENGTH_SHORT).show();

                // store the sent offline message locally
                OutgoingMessage offlineMessage = new OutgoingMessage(mes, System.currentTimeMillis(), 1);
                ChatUtils.insertMessage(getContext(), offlineMessage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.revechatsdk_fragment_offline_msg, container, false);

        nameField = v.findViewById(ResourceIds.editTextName);
        emailField = v.findViewById(ResourceIds.editTextEmail);
        messageField = v.findViewById(ResourceIds.editTextMessage);
        subjectField = v.findViewById(ResourceIds.editTextSubject);
        titleView = v.findViewById(ResourceIds.textTitleContent);


        Bundle b = getArguments();
        if(b != null){
            // getString returns null when the key is missing, and setText(null) leaves the title
            // empty.
            String titleMessage = b.getString("title_message");
            TextHelper.logDebugPair("titleMessage:", titleMessage, "OfflineMessageSendingDialog");
            titleView.setText(titleMessage);
        }


        sendButton = v.findViewById(ResourceIds.buttonSend);
        sendButton.setOnClickListener(this);

        // Load Previous values
        nameField.setText(AppIconNotification.session.serverUrl);
        emailField.setText(AppIconNotification.session.appKey);


        // Set title
        ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) (ReveChatActivity.instance.context)).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(StringIds.revechatsdk_title_offline_window));
        }

        return v;
    }


}
