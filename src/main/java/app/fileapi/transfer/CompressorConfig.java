package app.fileapi.transfer;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

/**
 * How pictures and videos are shrunk before an upload (ChatMessageUtils.initMediaConfig fills it
 * in). medianLocationAware and useAlternateFiles make an upload send the compressed copies in
 * UploadRequest.alternateFiles instead of the originals.
 */
public class CompressorConfig {

    public boolean enabled;
    public String outputDir;
    public int maxFileSize;
    public int imageQuality;
    public VideoQuality videoQuality;
    public boolean medianLocationAware;
    public boolean useAlternateFiles;
}
