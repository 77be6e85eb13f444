/*
 * Copies each emitted working-time list into the given adapter and refreshes it, so the list view
 * follows the observed data.
 */
package app.account

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk
import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime
import androidx.lifecycle.Observer

class WorkTimeObserver(private val workTimeAdapter: AccountActivityKloudTalk.WorkingTimeAdapter) : Observer<List<WorkingTime>> {

    override fun onChanged(t: List<WorkingTime>?) {
        // A null emission or a list that is not an ArrayList makes this cast throw.
        workTimeAdapter.workingTimes = t as ArrayList<WorkingTime>
        workTimeAdapter.notifyDataSetChanged()
    }

}
