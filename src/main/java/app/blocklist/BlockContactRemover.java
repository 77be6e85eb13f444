/*
 * Runnable that deletes its number from the local block list through BlockRepo;
 * UnblockResponseHandler schedules it once the server confirms an unblock.
 */
package app.blocklist;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

public final class BlockContactRemover implements Runnable {

    public final String number;
    public BlockContactRemover(String number){
        this.number = number;
    }

    @Override
    public final void run() {
        BlockRepo.get().deleteBlockContact(number);
    }
}
