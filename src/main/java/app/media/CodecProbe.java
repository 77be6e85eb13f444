/*
 * Probes the device's MediaCodec encoders for H.264 and H.263 on a background task and records the
 * results in SharedPreferences. CodecProbeTask first reads the stored encoder names. If either one
 * is already known, it skips probing. Otherwise it calls probeEncoder for "video/avc" and then
 * "video/3gpp"; each call writes the first matching encoder's name and a preferred input color
 * format, or "not_found", under MIME-specific keys. Both paths then compare Build.MODEL with
 * blacklistedModels and, on a match, store a preference selecting the ffmpeg library for H.264.
 * The static flags are shared with the rest of the program.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;

import timber.log.Timber;

public class CodecProbe {

    /**
     * Starts true. It is recomputed only in onPostExecute after a full probe, as true when either
     * encoder name is stored.
     */
    public static boolean codecAvailable = true;
    /**
     * Filled by probeEncoder, which appends its entries each time it runs. Entries are compared
     * with Build.MODEL after upper-casing both sides.
     */
    public static ArrayList<String> blacklistedModels = new ArrayList();


    /**
     * The String result tells onPostExecute which path ran: "Old" when stored names were reused,
     * "Executed" after probing. The params are not read.
     */
    public static class CodecProbeTask extends AsyncTask<String, Void, String> {

        /**
         * Read for the cached names and written by probeEncoder and by the model check. The same
         * instance is used on the background thread and in onPostExecute.
         */
        public SharedPreferences prefs;

        public CodecProbeTask(SharedPreferences prefs){
            this.prefs = prefs;

        }

        @Override
        public String doInBackground(String... params) {
            // "not_found" is both the default for a missing key and the value probeEncoder writes
            // when no encoder exists, so both cases read as absent.
            String prefVideoAvailableMediaCodecH264EncoderName  = prefs.getString("video_available_mediacodec_h264_encoder_name","not_found");
            String prefVideoAvailableMediaCodecH263EncoderName  = prefs.getString("video_available_mediacodec_h263_encoder_name", "not_found");

            hasH264Encoder = !prefVideoAvailableMediaCodecH264EncoderName.equals("not_found");
            hasH263Encoder = !prefVideoAvailableMediaCodecH263EncoderName.equals("not_found");

            // If either encoder was found earlier, probing is skipped. A device where both were
            // stored as "not_found" is probed again on every run.
            if(hasH264Encoder || hasH263Encoder)
            {
                Timber.i("Device Model: " + Build.MODEL.toUpperCase());

                // Model check for the cached path. It can only match entries that probeEncoder has
                // already added in this process.
                for(String modelName : blacklistedModels){
                    if(modelName.toUpperCase().equals(Build.MODEL.toUpperCase())) {
                        // commit() writes synchronously, which is acceptable here because
                        // doInBackground runs off the main thread.
                        prefs.edit().putString("video_selected_codec_for_next_run_for_h264", "video_codec_library_ffmpeg").commit();
                    }
                }


                // onPostExecute does nothing for this result, so the flags keep the values just
                // set above and codecAvailable keeps its current value.
                return "Old";
            }


            // H.264 is probed before H.263. Each call also fills blacklistedModels before the
            // model check below reads it.
            probeEncoder("video/avc",prefs);
            probeEncoder("video/3gpp",prefs);

            Timber.i("Device Model: " + Build.MODEL.toUpperCase());

            // Same check as the cached path, now with the list filled by the two probeEncoder
            // calls.
            for(String modelName : blacklistedModels){
                if(modelName.toUpperCase().equals(Build.MODEL.toUpperCase())) {
                    prefs.edit().putString("video_selected_codec_for_next_run_for_h264", "video_codec_library_ffmpeg").commit();
                }
            }


            return "Executed";

        }
        @Override
        public void onProgressUpdate(Void[] progress) {

        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns. It re-reads the names
            // probeEncoder just committed so the static flags reflect the probe.
            if(result.equals("Executed")) {

                String prefVideoAvailableMediaCodecH264EncoderName = prefs.getString("video_available_mediacodec_h264_encoder_name", "not_found");
                String prefVideoAvailableMediaCodecH263EncoderName = prefs.getString("video_available_mediacodec_h263_encoder_name", "not_found");
                hasH264Encoder = !prefVideoAvailableMediaCodecH264EncoderName.equals("not_found");
                hasH263Encoder = !prefVideoAvailableMediaCodecH263EncoderName.equals("not_found");
                // Example: an H.264 name stored and H.263 "not_found" gives hasH264Encoder true,
                // hasH263Encoder false, codecAvailable true.
                codecAvailable = hasH264Encoder || hasH263Encoder;
            }
        }

        @Override
        public void onPreExecute() {

        }
    }

    /**
     * True when a stored encoder name other than "not_found" exists for that codec. Set in
     * doInBackground and again in onPostExecute on a full probe.
     */
    public static boolean hasH264Encoder, hasH263Encoder;

    /**
     * Finds the first encoder whose supported types contain mimeTypeForCheck and stores its name.
     * It then picks an input color format in a fixed preference order and stores it, writing
     * "not_found" where nothing fits. Keys are chosen by whether the MIME contains video/avc or
     * video/3gpp. A MIME matching neither leaves these keys untouched, except in the fallback
     * path. Needs API 16 for MediaCodecList.
     */
    @TargetApi(16)
    public static void probeEncoder(String mimeTypeForCheck, SharedPreferences prefs) {

        // device models that get switched to the ffmpeg codec library
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("");
        blacklistedModels.add("Symphony C6086");
        blacklistedModels.add("");
        blacklistedModels.add("MediaPad 10 Link+");
        blacklistedModels.add("");
        blacklistedModels.add("");

        // Stays null until a match. The loop condition stops at the first matching encoder, so
        // list order decides which encoder is chosen.
        MediaCodecInfo codecInfo = null;

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            Timber.i("SupportedCodec name : " +  info.getName() + " isEncoder = " +  info.isEncoder());
            // Decoders are skipped; only encoders are considered.
            if (!info.isEncoder()) continue;

            boolean contains = false;
            String[] supportedTypes = info.getSupportedTypes();
            for(int typeIndex = 0; typeIndex < supportedTypes.length && !contains; typeIndex++){
                // Substring match, so a type string that contains the requested MIME also counts.
                if (supportedTypes[typeIndex].contains(mimeTypeForCheck)) {
                    contains = true;
                }
            }
            if (!contains) continue;
            codecInfo = info;
        }

        // No encoder found: record "not_found" so later runs see the codec as absent, and skip the
        // color-format search entirely.
        if(codecInfo == null)
        {
            Timber.e("codecInfo null");

            if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                prefs.edit().putString("video_available_mediacodec_h264_encoder_name","not_found").commit();
                Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_H264_ENCODER_NAME : NOT_FOUND");
            }
            else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                prefs.edit().putString("video_available_mediacodec_h263_encoder_name","not_found").commit();
                Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_H263_ENCODER_NAME : NOT_FOUND");
            }
            return;
        }

        // The name is stored before the color search, so it survives even if the capability query
        // throws.
        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
            prefs.edit().putString("video_available_mediacodec_h264_encoder_name",codecInfo.getName()).commit();
            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_H264_ENCODER_NAME : "+ codecInfo.getName());
        }
        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
            prefs.edit().putString("video_available_mediacodec_h263_encoder_name",codecInfo.getName()).commit();
            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_H263_ENCODER_NAME : "+ codecInfo.getName());
        }

        try{
            // If this throws, the catch below tries configuring a test codec instead.
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeTypeForCheck);

            // Logs every advertised color format as its integer value.
            for(int i = 0; i < capabilities.colorFormats.length; i++){
                Timber.i( capabilities.colorFormats[i] + "");
            }

            //try finding the correct supported color format
            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                switch (capabilities.colorFormats[i]) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                        Timber.i( "COLOR_FormatYUV420SemiPlanar found!");
                        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                            // Stores the chosen format as a numeric string under this MIME's key.
                            // The return ends the search, so later loops and the final "not_found"
                            // write are skipped.
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","21").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420SemiPlanar");
                        }
                        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","21").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : COLOR_FormatYUV420SemiPlanar");
                        }
                        return;
                }
            }
            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                switch (capabilities.colorFormats[i]) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                        Timber.i( "COLOR_FormatYUV420PackedSemiPlanar found!");
                        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","39").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420PackedSemiPlanar");
                        }
                        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","39").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : COLOR_FormatYUV420PackedSemiPlanar");
                        }
                        return;
                }
            }

            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                switch (capabilities.colorFormats[i]) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                        Timber.i( "COLOR_TI_FormatYUV420PackedSemiPlanar found!");
                        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_TI_FormatYUV420PackedSemiPlanar");
                        }
                        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : COLOR_TI_FormatYUV420PackedSemiPlanar");
                        }
                        return;
                }
            }

            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                switch (capabilities.colorFormats[i]) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                        Timber.i( "COLOR_FormatYUV420SemiPlanar found!");
                        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","19").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420Planar");
                        }
                        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","19").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : COLOR_FormatYUV420Planar");
                        }
                        return;
                }
            }
            for (int i = 0; i < capabilities.colorFormats.length; i++) {
                switch (capabilities.colorFormats[i]) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                        Timber.i( "COLOR_FormatYUV420PackedPlanar found!");
                        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","20").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420PackedPlanar");
                        }
                        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263)){
                            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","20").commit();
                            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : COLOR_FormatYUV420PackedPlanar");
                        }
                        return;
                }
            }
        }
        catch(Exception ex){
            // Fallback when the capabilities could not be read. It creates an AVC codec and tries
            // configuring it for encoding at 320x240, first with semi-planar input, then planar.
            ex.printStackTrace();

            try{
                MediaCodec testCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                MediaFormat testMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
                // 125000 bit/s, 15 fps, one I-frame per second. A sample rate and channel count
                // are also set on this video format.
                testMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 125000);
                testMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                testMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                testMediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
                testMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

                try{
                    testMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                    // configure throws if the color format is rejected, which lets the next
                    // attempt run.
                    testCodec.configure(testMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    // The result goes to the H.264 key whatever mimeTypeForCheck is, because the
                    // test format is always AVC.
                    prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","21").commit();
                    Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420SemiPlanar");
                    return;
                }
                catch(Exception ex2){
                    ex2.printStackTrace();
                    Timber.e("Exception while trying to configureWith mediacodec with COLOR_FormatYUV420SemiPlanar");
                }

                // Reached only after the semi-planar configure threw. It retries with planar input
                // on the same codec and format.
                try{
                    testMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                    testCodec.configure(testMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","19").commit();
                    Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : COLOR_FormatYUV420Planar");
                    return;
                }
                catch(Exception ex3){
                    ex3.printStackTrace();
                    Timber.e("Exception while trying to configureWith mediacodec with COLOR_FormatYUV420Planar", ex3);
                }

            }
            catch(Exception ex2){
                // Codec creation failed, so control falls through to the "not_found" write.
                ex2.printStackTrace();
                Timber.e("Error while creating the testing mediacodec", ex2);
            }
        }
        // Reached when no preferred color format matched, or when every fallback attempt failed.
        // It marks the color format as absent for this MIME.
        if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_AVC))
        {
            prefs.edit().putString("video_available_mediacodec_colorformat_for_h264","not_found").commit();
            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H264 : NOT_FOUND");
        }
        else if(mimeTypeForCheck.contains(MediaFormat.MIMETYPE_VIDEO_H263))
        {
            prefs.edit().putString("video_available_mediacodec_colorformat_for_h263","not_found").commit();
            Timber.i("saving sharedpref : VIDEO_AVAILABLE_MEDIACODEC_COLORFORMAT_FOR_H263 : NOT_FOUND");
        }

    }
}
