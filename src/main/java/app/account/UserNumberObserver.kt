package app.account

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber
import d.t.z

class UserNumberObserver(private val activity: AccountActivityKloudTalk) : z<List<UserNumber>> {

    @Suppress("UNCHECKED_CAST")
    override fun a(t: List<UserNumber>?) {
        // A null update or a non-ArrayList list throws on this cast.
        activity.singleNumberAdapter.userNumbers = t as ArrayList<UserNumber>
        activity.singleNumberAdapter.notifyDataSetChanged()
    }
}
