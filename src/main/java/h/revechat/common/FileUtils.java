/*
 * Derives file extensions and MIME types from a Uri or a path, builds the FileProvider authority
 * from the app's package name, and makes the images and thumbnail folders beneath
 * AppUtils.getAppDirectory. For content: Uris the ContentResolver supplies the type, while other
 * schemes go through MimeTypeMap on the Uri's path.
 */
package h.revechat.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.resources2.StringIds;
import app.util.text.TextHelper;

import java.io.File;

public class FileUtils {
	public static String getExtension(Context ct, Uri uri) {
		String extension = null;
		if (uri.getScheme().equals("content")) {
			ContentResolver cr = ct.getContentResolver();
			MimeTypeMap map = MimeTypeMap.getSingleton();
			extension = map.getExtensionFromMimeType(cr.getType(uri));
		} else {
			extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(
							new File(uri.getPath())).toString());
		}
		return extension;
	}

	public static String getExtensionFromPath(String path){
		// Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives an empty string,
		// and a path with no dot gives null.
		int k= path.lastIndexOf(".");
        String ext= null;
        if(k!=-1)
        {
            ext= path.substring(k+1);
        }
        return ext;
    }

	public static String getFileProviderAuthority(Context context){
		// For package "com.example.app" this gives
		// "com.elvalio.revechatsdk.fileprovider.com.example.app". A FileProvider lookup works
		// only if a provider is declared under exactly this authority.
		String authority = TextHelper.newBuilderWithString("com.elvalio.revechatsdk.fileprovider.").append(context.getApplicationContext().getPackageName()).toString();
		TextHelper.logDebugPair("authority:", authority, "FileUtils");
		return authority;
	}

	public static String getMimeType(Context context, Uri uri){
		String mime = null;
		if (uri.getScheme().equals("content")) {
			ContentResolver cr = context.getContentResolver();
			mime = cr.getType(uri);
		}else {
			Log.d("FileUtils", "Scheme is not content uri");
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(
					new File(uri.getPath())).toString());
			Log.d("FileUtils", "extention:"+extension);
			// Only pdf, txt, doc and docx get a type here, with doc and docx both mapped to
			// application/msword; any other extension leaves mime null.
			if(extension.equalsIgnoreCase("pdf"))
				mime = "application/pdf";
			else if(extension.equalsIgnoreCase("txt"))
				mime = "text/plain";
			else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
				mime = "application/msword";
		}
		return mime;
	}

	public static String getImagesDirectory(Context ct) {
		String appDirectory = AppUtils.getAppDirectory(ct);

		File imageFolder = new File(appDirectory + "/"
				+ ct.getString(StringIds.revechatsdk_images_receive));
		// mkdir makes one level only and its result is ignored, so the path is returned even when
		// the folder was not created.
		imageFolder.mkdir();
		return appDirectory + "/" + ct.getString(StringIds.revechatsdk_images_receive);
	}

	public static String getThumbDirectory(Context ct) {
		// Thumbnails sit inside the images folder, so this first runs getImagesDirectory and its
		// folder creation, then adds the thumb level.
		String appDirectory = FileUtils.getImagesDirectory(ct);

		File imageFolder = new File(appDirectory + "/"
				+ ct.getString(StringIds.revechatsdk_thumb));
		imageFolder.mkdir();
		return appDirectory + "/" + ct.getString(StringIds.revechatsdk_thumb);
	}
}
