/*
 * A stateless handler for a contact pick. It passes the second list, contacts, to a
 * FavoriteUpdateTask and runs that task through Executor.ex.
 */
package app.contact.favorite;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;

import contact.picker.listener.OnContactPickedListener;

import java.util.List;

public final class FavoriteContactPicker implements OnContactPickedListener {
    public static final FavoriteContactPicker INSTANCE = new FavoriteContactPicker();

    @Override
    public final void onContactPicked(List selected, List contacts) {
        int requestCode = FavoriteContactsActivity.DEFAULT_VALUE;
        Executor.ex(new FavoriteUpdateTask(contacts));
    }

}
