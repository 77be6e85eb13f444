/*
 * Shows favourite contacts in a RecyclerView, one inflated shortcut item per contact. The list and
 * context are public fields: ContactsObserver replaces the list and calls notifyDataSetChanged,
 * and a null list counts as zero items. The context must be an Activity because binding and clicks
 * cast it. Binding shows the name, or the number when no name is stored, loads the picture with
 * that text as fallback, and attaches a listener that opens a chat with the number.
 */
package app.dashboard.shortcut;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.media.AppUtils;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    public List<Contact> contacts;
    public Context context;

    public ContactsAdapter(Activity activity) {

        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the item the RecyclerView's layout
        // params while leaving it to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.single_dashboard_shortcut_item, parent, false);

        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        Contact contact = contacts.get(position);

        // A null name falls back to the number; the same text is shown and used as the image
        // fallback.
        String name = contact.name == null ? contact.number : contact.name;

        contactViewHolder.nameView.setText(name);
        String contactNumber = contact.number;

        ImageUtil.loadImageWithFallback((Activity) context, AppUtils.resolveDisplayName(contactNumber), contactViewHolder.imageView, name);

        // A fresh listener on every bind means a recycled row opens the chat for the contact it
        // shows now, not for the one it showed before.
        contactViewHolder.itemView.setOnClickListener(new ContactClickListener(this, contact));
    }

    @Override
    public int getItemCount() {

        // Zero until the observer first assigns a list, so layout before any data arrives never
        // touches a null list.
        return contacts == null ? 0 : contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView imageView;

        public ContactViewHolder(View itemView) {

            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            imageView = itemView.findViewById(R.id.ivProfileImage);

        }
    }
}
