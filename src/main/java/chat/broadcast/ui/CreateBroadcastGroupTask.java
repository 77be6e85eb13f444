/*
 * Records a new broadcast group and then adds a "Broadcast Chat created" system message from the
 * creator, as one Runnable that runs both steps in order.
 */
package chat.broadcast.ui;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.ui.AppUtils;

public final class CreateBroadcastGroupTask implements Runnable
{
    public final Group group;
    public final String creatorNumber;

    public CreateBroadcastGroupTask(Group group, String creatorNumber)
    {
        this.group = group;
        this.creatorNumber = creatorNumber;
    }

    @Override
    public final void run()
    {

        // The group is inserted before the message is written, so the message is created only
        // after the insert call returns.
        GroupRepo.get().insert(group);
        MessageRepo messageRepo = MessageRepo.get();
        // The message id is the current time in milliseconds plus a random int, turned into a
        // string: for example 1000 + 25 gives "1025". The timestamp argument reads the clock
        // again, so it can differ slightly from the id's time.
        messageRepo.createSystemMessage("" + (System.currentTimeMillis() + AppUtils.randomInt()), creatorNumber, "Broadcast Chat created", System.currentTimeMillis(), (short) 0, false, null);
    }
}
