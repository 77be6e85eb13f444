/*
 * Writes a VCard into the app's files directory and, when shareToAppChooser is false, sends the
 * file through MessageSender2. VCardPhotoTarget calls it with false.
 */
package app.chat.sendtasks;

import android.content.Context;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import app.contact.list.ContactItem;

import java.io.File;

public class VCardExporter {
    public static VCardExporter instance;
    public Context context;

    public VCardExporter(Context context) {
        this.context = context;
    }

    public final void writeVCard(boolean shareToAppChooser, VCard vCard, ContactItem contactItem) {
        try {
            // The file name is the contact's processedNumber plus ".vcf"; for example, 123 gives
            // "123.vcf".
            final File file = new File(context.getFilesDir(), contactItem.processedNumber + ".vcf");

            Ezvcard.write(vCard).go(file);
            // With false the written file is sent through MessageSender2. With true it is
            // only written.
            if (!shareToAppChooser) {
                MessageSender2.getInstance().sendFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure while writing or sending is caught here and only printed, so callers
            // never see it.
            e.printStackTrace();
        }
    }
}
