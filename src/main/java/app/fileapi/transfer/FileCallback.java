/*
 * Request result callback: subclasses must handle success and error, while progress only logs
 * unless overridden.
 */
package app.fileapi.transfer;

import android.util.Log;

public abstract class FileCallback {

	public abstract void onSuccess(String url);

	public abstract void onError(Exception e);

	public void onProgress(int percent) {
		Log.i("FileApi", "" + percent);
	}
}
