/*
 * A runnable that saves a buddy's end-to-end public key and seed. It passes all three constructor
 * values unchanged to the subscriber repository in one update.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

public final class BuddyKeyUpdateTask implements Runnable {
	public final String buddyNumber;
	public final String publicKey;
	public final String seed;

	@Override
	public final void run() {
		SubscriberRepo.get().updateE2EPublicKeyAndSeedForBuddy(buddyNumber, publicKey, seed);
	}

	public BuddyKeyUpdateTask(String buddyNumber, String publicKey, String seed) {
		this.buddyNumber = buddyNumber;
		this.publicKey = publicKey;
		this.seed = seed;
	}
}
