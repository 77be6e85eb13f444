package app.account

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk
import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime
import d.t.z

class WorkTimeObserver(private val workTimeAdapter: AccountActivityKloudTalk.WorkTimeAdapter) : z<List<WorkingTime>> {

    override fun a(t: List<WorkingTime>?) {
        // The cast requires an ArrayList, and a null update throws here.
        workTimeAdapter.workingTimes = t as ArrayList<WorkingTime>
        workTimeAdapter.notifyDataSetChanged()
    }

}
