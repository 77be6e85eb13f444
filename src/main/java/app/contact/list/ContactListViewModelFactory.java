/*
 * Hands ViewModelProvider a ContactListDataSource built from the contact type and two options held
 * in fields. Each constructor sets the type plus at most one option. The other option keeps its
 * default: disabled contacts included, and no number filter (null).
 */
package app.contact.list;

import androidx.annotation.NonNull;

import com.elvalio.itelmobiledialer.contact.list.ContactType;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class ContactListViewModelFactory implements ViewModelProvider.Factory {
    public ContactType contactType;
    public boolean includeDisabled = true;
    public List<String> filterNumbers = null;

    public ContactListViewModelFactory(ContactType contactType) {
        this.contactType = contactType;
    }

    public ContactListViewModelFactory(ContactType contactType, boolean includeDisabled) {
        this.contactType = contactType;
        this.includeDisabled = includeDisabled;
    }

    public ContactListViewModelFactory(ContactType contactType, List<String> filterNumbers) {
        this.contactType = contactType;
        this.filterNumbers = filterNumbers;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not consulted. Each call builds a new ContactListDataSource from
        // the current field values and casts it to T.
        return (T) new ContactListDataSource(contactType, includeDisabled, filterNumbers);
    }
}
