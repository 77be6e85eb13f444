/*
 * Saves a received group key set when run, by passing the stored group id, public key, seed and
 * private key to GroupRepo in one update.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

public final class ReceivedGroupKeyUpdateTask implements Runnable {
	public final String groupId;
	public final String publicKey;
	public final String seed;
	public final String privateKey;

	@Override
	public final void run() {
		// The fields go to the repository exactly as given, with no null or empty checks here.
		GroupRepo.get().updateE2EPublicKeySeedAndPrivateKeyForGroup(groupId, publicKey, seed, privateKey);
	}

	public ReceivedGroupKeyUpdateTask(String groupId, String publicKey, String seed, String privateKey) {
		this.groupId = groupId;
		this.publicKey = publicKey;
		this.seed = seed;
		this.privateKey = privateKey;
	}
}
