/*
 * Extends the plain contact holder with two text views for designation and office name, found by
 * id in the inflated row. Binding lets the superclass fill the shared fields first. It then shows
 * each extra field only when the inherited isValidNumber check accepts it, and hides it otherwise.
 */
package app.contact.model;

import android.view.View;
import android.widget.TextView;

import app.contact.list.ContactItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

public class DetailedContactViewHolder extends ContactViewHolder {
    public TextView designationView, officeNameView;

    public DetailedContactViewHolder(View rootView, ContactType contactType) {
        super(rootView, contactType);
        this.designationView = (TextView) rootView.findViewById(R.id.tvDesignation);
        this.officeNameView = (TextView) rootView.findViewById(R.id.tvOfficeName);
    }

    @Override
    public void bind(ContactItem contactItem) {
        super.bind(contactItem);
        // A null item hides both extra views, so a recycled row does not keep text from its
        // previous contact; super.bind has already received the null.
        if (contactItem == null) {
            designationView.setVisibility(View.GONE);
            officeNameView.setVisibility(View.GONE);
            return;
        }

        // A rejected value sets the view to GONE, so a row without a designation takes no space
        // for it.
        if (isValidNumber(contactItem.designation)) {
            designationView.setVisibility(View.VISIBLE);
            designationView.setText(contactItem.designation);
        } else {
            designationView.setVisibility(View.GONE);
        }
        if (isValidNumber(contactItem.officeName)) {
            officeNameView.setVisibility(View.VISIBLE);
            officeNameView.setText(contactItem.officeName);
        } else {
            officeNameView.setVisibility(View.GONE);
        }
    }
}
