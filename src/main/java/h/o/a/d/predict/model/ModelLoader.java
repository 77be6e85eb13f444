/*
 * Base class that tracks a native model handle and maps model assets into memory. A handle of zero
 * means no model is loaded. isLoaded is synchronized on the instance, so subclasses that also lock
 * on this see a consistent handle.
 */
package h.o.a.d.predict.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ModelLoader {
    public final h.o.a.d.g.n.a logger = new h.o.a.d.g.n.a("PredictOnDevice", "PredictorModel");
    public MappedByteBuffer modelBuffer;
    /**
     * Zero means no native model is loaded, and isLoaded reports exactly that.
     */
    public long nativeHandle = 0L;
    public final Context context;

    public ModelLoader(Context context) {
        this.context = context;
    }

    public final synchronized boolean isLoaded() {
        return this.nativeHandle != 0L;
    }

    public final MappedByteBuffer loadModelFile(String assetName) throws IOException {
        AssetFileDescriptor descriptor = this.context.getAssets().openFd(assetName);
        FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
        try {
            // Only the asset's slice of the underlying file is mapped, from its start offset for
            // its declared length. The mapping stays valid after the stream is closed in the
            // finally block.
            return fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(), descriptor.getDeclaredLength());
        } finally {
            fileInputStream.close();
        }
    }
}
