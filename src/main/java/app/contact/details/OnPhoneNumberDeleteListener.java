/*
 * Callback through which a phone number row reports the UserNumber to delete.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

public interface OnPhoneNumberDeleteListener {
    void onPhoneNumberDelete(UserNumber userNumber);
}
