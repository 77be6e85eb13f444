/*
 * Empty final ViewModel with no state or methods of its own.
 */
package app.contact.details;

import androidx.lifecycle.ViewModel;

public final class ContactDetailsViewModel extends ViewModel {
}
