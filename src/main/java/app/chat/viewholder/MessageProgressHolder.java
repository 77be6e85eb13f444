/*
 * Message row holder that adds a progress bar, progress text and retry button, and decides on each
 * bind which of them to show. For types outside the excluded set, retry visibility depends on
 * storage permission, type, direction, status code and whether the local file exists. Progress
 * visibility depends on whether the message is a file attachment, its direction and its status
 * code, and the progress text comes from ProgressTextHelper by message key.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.ChatMessage;
import app.chat.message.util.ChatMessageUtils;
import app.chat.progress.ProgressTextHelper;
import app.dialer.ui.AppContextHolder;
import app.permission.StoragePermissionRequester;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import java.io.File;

public class MessageProgressHolder extends MessageViewHolder
{

    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView retryButton;
    public View progressContainer;

    public MessageProgressHolder(View itemView)
    {
        super(itemView);

        progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
        progressText = (TextView) itemView.findViewById(R.id.tvProgress);
        retryButton = (ImageView) itemView.findViewById(R.id.ivRetry);
        progressContainer = itemView.findViewById(R.id.progressContainer);
    }

    @Override
    public void bind(final ChatMessage message)
    {
        // The base binding runs first, so the shared row views are set before these extra views
        // are adjusted.
        super.bind(message);

        // All three views are reset before any branch. The branches below only sometimes turn
        // views VISIBLE, so without this reset a recycled row could keep the previous message's
        // state.
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // these mime types keep the retry button and the progress views hidden
        int ordinal = message.type.ordinal();
        if (ordinal != 3 && ordinal != 4 && ordinal != 6 && ordinal != 10 && ordinal != 11 && ordinal != 12)
        {


            // The retry listener is attached whether or not the button ends up visible.
            retryButton.setOnClickListener(new FileMessageClickListener(this, message));
            StoragePermissionRequester storage_permssion = StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context);
            // Without storage permission the retry button stays hidden, whatever the status code
            // or file state.
            if (storage_permssion.isGranted())
            {
                if (message.type.equals(MimeType.Deleted))
                {
                    retryButton.setVisibility(View.GONE);
                } else if (message.direction == 1 &&
                        message.statusCode == 404)
                {
                    // Direction 1 with status 404 shows retry without checking the file.
                    retryButton.setVisibility(View.VISIBLE);
                } else
                    {
                    if (message.direction == 1)
                    {
                        // For direction 1, outgoing file messages keep retry hidden; any other
                        // message shows it when its file path is null or names a missing file.
                        if (ChatMessageUtils.isOutgoingFileMessage(message))
                        {}
                        else
                            {
                            // For example, a path to a file that does not exist shows retry, a
                            // null path shows it through the next branch, and an existing file
                            // leaves it hidden.
                            if (message.filePath != null && !new File(message.filePath).exists())
                            {
                                retryButton.setVisibility(View.VISIBLE);
                            } else if (message.filePath == null)
                            {
                                retryButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (message.direction == 0)
                    {
                        // Incoming file messages with direction 0 show retry only on status 404;
                        // for them the file's presence is not checked.
                        if (ChatMessageUtils.isIncomingFileMessage(message))
                        {
                            if (message.statusCode == 404)
                            {
                                retryButton.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // Appending a null filePath gives the text "null", so a null path
                            // produces a File that does not exist and retry becomes visible.
                            File file = new File(new StringBuilder().append(message.filePath).toString());
                            if (!file.exists())
                            {
                                retryButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    else
                    {
                        // Any direction other than 0 or 1 keeps retry hidden.
                        retryButton.setVisibility(View.GONE);
                    }
                }
            } else
                {
                retryButton.setVisibility(View.GONE);
            }
            //retry button logic ends

            if (message.type.equals(MimeType.Deleted))
            {
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            } else
            {
                // Only file attachments can show progress; every other type hides it.
                if (ChatMessageUtils.isFileAttachment(message))
                {
                    // Direction 1 file attachments show progress unless the statusCode is 200 or 404.
                    if (message.direction == 1)
                    {
                        // There is no else branch here, so for 200 and 404 the reset at the top of
                        // bind is what keeps the progress views hidden.
                        if (message.statusCode != 200 && message.statusCode != 404)
                        {
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        ProgressTextHelper.setProgressText(progressText, message.key);
                        }
                    } else
                    {
                        // For other directions, only status 100 or -1 shows progress. Statuses 200
                        // and 404 hide it, and so does any other value, such as 500, through the
                        // final else.
                        if (message.statusCode == 200)
                        {
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                        } else if (message.statusCode == 404)
                        {
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                        } else if (message.statusCode == 100)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                            ProgressTextHelper.setProgressText(progressText, message.key);
                        } else if (-1 == message.statusCode)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                            ProgressTextHelper.setProgressText(progressText, message.key);
                        } else
                        {
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                        }
                    }
                } else
                {
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                }
            }
        }

    }
}
