/*
 * Handles a tap on a file message to send it again. It hides the progress container, then either
 * resends the whole message, or removes the stored message through Executor and sends the file
 * again. A file whose fileId is 0 is uploaded afresh from its path. Any other id is resent under
 * that id, with the caption read back out of the message content and the flag set when
 * encryptionMode is 1.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.chat.ChatMessage;
import app.chat.media.ChatMessageParser;
import app.chat.sendtasks.MessageSender2;

import java.io.File;

public class FileMessageClickListener implements View.OnClickListener {
  public final MessageProgressHolder holder;
  public final ChatMessage           message;

  public
  FileMessageClickListener (MessageProgressHolder holder, ChatMessage message) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public
  void onClick (View view) {
    holder.progressContainer.setVisibility(View.GONE);
    // Status 1 skips the file check and resends the whole message.
    if (message.status == 1) {
      MessageSender2.getInstance().resendMessage(message);
    }
    else {
      final String path = message.filePath;
      final File   file = new File(path);
      // With no local file there is nothing to upload, so the stored message is resent instead.
      if (!file.exists()) {
        MessageSender2.getInstance().resendMessage(message);
      }
      else {
        Executor.ex(new MessageDeleteTask(message));

        if (message.fileId == 0) {
          MessageSender2 messageSender = MessageSender2.getInstance();
          String         caption       = ChatMessageParser.extractFileCaption(message.content);
          messageSender.uploadFile(message.filePath, caption);
        }
        else {
          String caption = ChatMessageParser.extractFileCaption(message.content);
          MessageSender2.getInstance().resendFile(
              message.filePath,
              caption,
              message.fileId,
              message.encryptionMode == 1
          );
        }
      }
    }
  }
}
