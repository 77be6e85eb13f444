/*
 * Callback pair: one hook for success, one that receives the failure's exception.
 */
package app.imagecache;

public interface DownloadCallback {
    public void onSuccess();
    public void onFailure(Exception e);
}
