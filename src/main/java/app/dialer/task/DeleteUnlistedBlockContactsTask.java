/*
 * Runnable that hands a set of numbers to the block repository's delete call for block entries not
 * found in that set.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

import java.util.HashSet;

public final class DeleteUnlistedBlockContactsTask implements Runnable {
    public final HashSet numbers;

    public DeleteUnlistedBlockContactsTask(HashSet numbers) {
        this.numbers = numbers;
    }

    @Override
    public final void run() {
        BlockRepo.get().deleteBlockContactsNotINMap(numbers);
    }
}
