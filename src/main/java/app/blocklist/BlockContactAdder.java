/*
 * Runnable that adds its number to the local block list through BlockRepo; BlockResponseHandler
 * schedules it once the server confirms a block.
 */
package app.blocklist;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

public final class BlockContactAdder implements Runnable {

    public final String number;
    public BlockContactAdder(String number){
        this.number = number;
    }

    @Override
    public final void run() {
        BlockRepo.get().addBlockContact(number);
    }
}
