/*
 * Shrinks images and videos and reports the file to use through a FileCallback. The image overload
 * decodes the file on the IO dispatcher and rotates the pixels to match the EXIF orientation. When
 * the bitmap is at least VideoCompressConfig.maxHeight wide, it scales it to that width and writes
 * a JPEG into the temp directory. The video overload hands the work to VideoCompressor and maps
 * its listener events onto the callback. Both return at once after launching in GlobalScope, so
 * callers learn the result only through onFileReady, which receives either the new file or the
 * unchanged input.
 */
package com.elvalio.api.fileApi.imageProcessors

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import app.video.compress.FileCallback
import app.video.compress.VideoCompressConfig
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageVideoCompressUtilKt {

    companion object {

        fun compressFile(uploadingFile: File, compressionCompleteListener: FileCallback,tempFileDirectory:File) {

            // This coroutine is tied to no lifecycle, and onFileReady is called from an IO thread
            // after compressFile has already returned.
            GlobalScope.launch {
                withContext(Dispatchers.IO){
                    try {
                        var filePath = uploadingFile.absolutePath


                        // The marker "[{#" is removed only from the path used for decoding and
                        // EXIF reading; uploadingFile itself is still what gets passed through and
                        // named.
                        if (filePath.contains("[{#")) {
                            filePath = filePath.replace("[{#", "")
                        }

                        // decodeFile gives null when the file can't be decoded as an image, and
                        // that path ends up returning the original file.
                        var img = BitmapFactory.decodeFile(filePath)

                        val ei = ExifInterface(filePath)
                        val orientation = ei.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )

                        var rotationAngle = 0f

                        // Only the three plain rotations are handled; flipped orientations or a
                        // missing tag leave the angle at 0 and the pixels as decoded.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                rotationAngle = 90f
                            }
                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                rotationAngle = 180f
                            }
                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                rotationAngle = 270f
                            }
                        }

                        // Because rotation happens first, the size checks below use the image as
                        // it is viewed; a 90 or 270 degree turn swaps width and height.
                        if(rotationAngle!=0f){
                            val matrix = Matrix()
                            matrix.postRotate(rotationAngle)
                            img = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
                        }

                        Log.d("ImageVideoCompress","rotation angle $rotationAngle")

                        if (img != null) {

                            Log.d("ImageVideoCompress","${img.height} ${img.width}")

                            // Height-to-width ratio, used to keep the aspect when the width is
                            // fixed.
                            val divdider: Float = img.height.toFloat() / img.width

                            // Narrower images are returned untouched, so their original bytes and
                            // EXIF are kept.
                            if (img.width < VideoCompressConfig.maxHeight) {
                                compressionCompleteListener.onFileReady(uploadingFile)

                            } else {
                                // Example: a bitmap 4000 wide and 3000 high gives a ratio of 0.75,
                                // so with a maxHeight of 1280 the result is 1280 wide and 960
                                // high; filtering is off.
                                val compressedImage = Bitmap.createScaledBitmap(
                                    img, VideoCompressConfig.maxHeight,
                                    (VideoCompressConfig.maxHeight * divdider).toInt(), false
                                )

                                // Holds the text after the last dot, or an empty string if there
                                // is none; "scan.png" becomes "scan.jpg" and "a.b.png" becomes
                                // "a.b.jpg".
                                val filename = uploadingFile.name.substringAfterLast('.', "")
                                // A name without an extension gets ".jpg" appended
                                val newNameForCompressedFile = if (filename.isEmpty()) {
                                    uploadingFile.name + ".jpg"
                                } else {
                                    uploadingFile.name.substringBeforeLast('.') + ".jpg"
                                }

                                // A file of the same name already in tempFileDirectory is
                                // overwritten.
                                val newFile =
                                    File(tempFileDirectory.absolutePath, newNameForCompressedFile)
                                val out =
                                    FileOutputStream(newFile)

                                // use closes the stream even if compress throws; the written JPEG
                                // carries no EXIF, so orientation lives only in the rotated
                                // pixels.
                                out.use { compressedImage.compress(Bitmap.CompressFormat.JPEG, VideoCompressConfig.quality, it) }

                                compressionCompleteListener.onFileReady(newFile)
                            }

                        }else{
                            compressionCompleteListener.onFileReady(uploadingFile)
                        }


                        } catch (e: Exception) {
                             // Any exception from decoding, EXIF reading or writing falls back to
                             // handing back the original file, so the caller still gets a file.
                             e.printStackTrace()
                            compressionCompleteListener.onFileReady(uploadingFile)
                        }

                }
            }

        }

        /**
         * Starts a job that reads newUploadingFile and writes to compressedFile's path; success
         * reports compressedFile, while failure or cancellation reports uploadingFile, which may
         * differ from the file that was compressed.
         */
        fun compressFile(applicationContext:Context,newUploadingFile:File,filePath:String,compressedFile:File,compressionCompleteListener: FileCallback,uploadingFile:File){
            GlobalScope.launch {
                VideoCompressor.start(
                    applicationContext,
                    Uri.fromFile(newUploadingFile),
                    filePath,
                    compressedFile.absolutePath,
                    object : CompressionListener {
                        // Progress and start are only logged; the callback fires only when the job
                        // succeeds, fails or is cancelled.
                        override fun onProgress(percent: Float) {
                            Log.d("ImageVideoCompress","Compress progress $percent video : "+ newUploadingFile.absoluteFile)

                        }
                        override fun onStart() {
                            Log.d("ImageVideoCompress","Compress stated video : "+ newUploadingFile.absoluteFile)
                        }

                        override fun onSuccess() {
                            Log.d("ImageVideoCompress","Compress completed video : "+ newUploadingFile.absoluteFile)
                            compressionCompleteListener.onFileReady(compressedFile)
                        }

                        override fun onFailure(failureMessage: String) {
                            Log.d("ImageVideoCompress","Compress failed "+failureMessage+" video : "+ newUploadingFile.absoluteFile)
                            compressionCompleteListener.onFileReady(uploadingFile)
                        }

                        override fun onCancelled() {
                            Log.d("ImageVideoCompress","Compress cancelled video : "+ newUploadingFile.absoluteFile)
                            compressionCompleteListener.onFileReady(uploadingFile)
                        }
                    },
                    VideoCompressConfig.videoQuality,
                    true,
                    false
                )
            }
        }


    }

}
