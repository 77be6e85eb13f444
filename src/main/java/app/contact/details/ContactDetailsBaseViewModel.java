/*
 * Empty ViewModel base with no state or behaviour of its own.
 */
package app.contact.details;

import androidx.lifecycle.ViewModel;

public class ContactDetailsBaseViewModel extends ViewModel {

    public ContactDetailsBaseViewModel() {
    }
}
