/*
 * Lookup result: whether the backup exists, plus its id, size and modified time.
 */
package app.backup.drive;

public class DriveFileInfo {

	public boolean exists;
	public String id;
	public long size;
	public Long modifiedTime;

	public DriveFileInfo(boolean exists) {
		this.exists = exists;
	}

}
