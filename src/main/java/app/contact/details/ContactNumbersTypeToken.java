/*
 * Gives Gson the full generic type ArrayList<UserNumber>, so a JSON array is parsed into
 * UserNumber objects.
 */
package app.contact.details;

import com.google.gson.reflect.TypeToken;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

import java.util.ArrayList;

public final class ContactNumbersTypeToken extends TypeToken<ArrayList<UserNumber>> {
}
