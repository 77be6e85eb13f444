/*
 * Created by PreviewGenerator.send and run through Executor; saves the JSON into the message row
 * matched by the generator's callerId.
 */
package chat.preview;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

/**
 * Stores the generated preview JSON for the message of the given generator.
 */
public final class LinkPreviewUpdater implements Runnable {

    public final PreviewGenerator preview;
    public final String previewJson;

    @Override
    public final void run() {
        PreviewGenerator generator = this.preview;
        // The message is read from the generator when this runs, not when it is built.
        MessageRepo.get().updateLinkPreviewInfo(generator.message.callerId, this.previewJson);
    }

    public LinkPreviewUpdater(PreviewGenerator preview, String previewJson) {
        super();
        this.preview = preview;
        this.previewJson = previewJson;
    }
}
