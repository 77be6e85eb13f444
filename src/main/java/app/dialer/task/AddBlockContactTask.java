/*
 * Runnable that adds one number to the block list through the block repository when it runs.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

public final class AddBlockContactTask implements Runnable {
    public final String number;

    public AddBlockContactTask(String number) {
        this.number = number;
    }

    @Override
    public final void run() {
        BlockRepo.get().addBlockContact(number);
    }
}
