/*
 * Describes how much storage one chat's shared files use: its target id, display title, group
 * flag, avatar path, the files and their combined size. The constructor does all the work at once:
 * it reads the file list from MessageRepo by group id or number, measures each file on disk and
 * formats the total. ChatSummaryLoader builds one summary per chat.
 */
package app.chat.storage;

import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.chat.media.AppUtils;
import app.imagecache.ImageCache;
import app.dialer.ui.AppContextHolder;
import app.chat.message.util.ChatMessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatSummary {
    public String target;
    public String title;
    public boolean isGroup;
    public String avatarPath;

    public List<SharedFile> sharedFiles = new ArrayList<>();
    /**
     * Placeholder text that the constructor always overwrites at its end.
     */
    public String sizeText = AppContextHolder.getInstance().context.getString(R.string.calculating);
    public long totalBytes;

    public ChatSummary(String object, String title, boolean isGroup) {
        new ArrayList<>();
        this.target= object;
        this.title=title;
        this.isGroup=isGroup;

        // the title may carry an image file name after the "_:::*:::_" separator
        if (isGroup) {
            avatarPath = AppUtils.resolveDisplayName(target);
        } else if (title != null && title.contains("_:::*:::_")) {
            String[] parts = this.title.split("_:::\\*:::_");
            // An avatar is set only when the split gives exactly two parts and the second is
            // neither empty nor the text "null"; the single-chat title keeps the separator text.
            if (parts.length == 2) {
                if (!((TextUtils.isEmpty(parts[1])) || ("null".equals(parts[1])) || ("".equals(parts[1])) || TextUtils.isEmpty(parts[1]))) {
                    avatarPath = new File(ImageCache.getReceivedDirectory(), parts[1]).getAbsolutePath();
                }
            }
        }
        // For groups, the part after the separator replaces the resolveDisplayName path and the
        // title is cut to the part before it. Example: "Team_:::*:::_pic.jpg" gives title "Team"
        // and avatarPath "pic.jpg", a bare name that ChatSummaryAdapter later joins with the
        // received directory.
        if (isGroup) {
            int idx = this.title.indexOf("_:::*:::_");
            if (idx != -1) {
                avatarPath = this.title.substring(idx + "_:::*:::_".length());
                this.title = this.title.substring(0, idx);
            }
        }
        if (isGroup) {
            sharedFiles = MessageRepo.get().getSharedFilInfoByGroupId(target);
        } else {
            sharedFiles = MessageRepo.get().getSharedFileInfoByNumber(target);
        }
        for (SharedFile sf : sharedFiles) {
            File file = new File(sf.path);
            // File.length returns 0 for a missing file, so such a file adds nothing to the total.
            sf.size = file.length();
            totalBytes += sf.size;
        }
        sizeText = ChatMessageUtils.formatFileSize(totalBytes);
    }
}
