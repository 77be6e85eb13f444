/*
 * Downloads the backup file with the given id and returns its name paired with its text content,
 * which RestoreSuccessListener decodes. It makes two requests, one for metadata and one for the
 * media. Any IOException fails the task, which RestoreFailureListener reports.
 */
package app.backup.drive;

import com.google.api.services.drive.Drive;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public final class ReadBackupFileTask implements Callable<Pair<String, String>> {

	public final DriveBackupClient client;
	public final String fileId;

	public ReadBackupFileTask(DriveBackupClient client, String fileId) {
		this.client = client;
		this.fileId = fileId;
	}

	@Override
	public Pair<String, String> call() throws IOException {
		// Read file from Drive
		Drive.Files.Get call = client.drive.files().get(fileId);
		String fileName = call.execute().getName();
		// try-with-resources closes the reader and the Drive stream even when reading throws.
		try (InputStream inputStream = client.drive.files().get(fileId)
				.executeMediaAsInputStream();
			 BufferedReader bufferedReader = new BufferedReader(
					 new InputStreamReader(inputStream))) {
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line terminators, so the lines are joined with nothing between
				// them.
				builder.append(line);
			}
			final String jsonBackupContent = builder.toString();
			return new Pair<>(fileName, jsonBackupContent);
		}
	}
}
