/*
 * Stateless runnable, shared through INSTANCE, that calls the message repository to mark
 * undownloaded messages held back for lack of storage permission as ready to download again.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class RetryDownloadsTask implements Runnable {
    public static final RetryDownloadsTask INSTANCE = new RetryDownloadsTask();

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        MessageRepo.get().makeUnDownloadedReadyToDownloadLackOfStoragePermission();
    }
}
