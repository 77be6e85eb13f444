/*
 * Puts each emitted list of user numbers into the activity's number adapter and redraws it.
 */
package app.account

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber
import androidx.lifecycle.Observer

class UserNumberObserver(private val activity: AccountActivityKloudTalk) : Observer<List<UserNumber>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: List<UserNumber>?) {
        // The cast needs the emitted list to be a non-null ArrayList; any other list type, or
        // null, throws.
        activity.numberAdapter.numbers = t as ArrayList<UserNumber>
        activity.numberAdapter.notifyDataSetChanged()
    }
}
