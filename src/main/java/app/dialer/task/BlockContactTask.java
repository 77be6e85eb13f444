/*
 * A runnable that, when run, deletes the stored block entry for one number through the block
 * repository.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

public final class BlockContactTask implements Runnable {
	public final String number;

	@Override
	public final void run() {
		BlockRepo.get().deleteBlockContact(number);
	}

	public BlockContactTask(String number) {
		this.number = number;
	}
}
