/*
 * Gson target for an advanced search reply: contacts, sub-levels, level id and name, the
 * last-level flag, status and contact count. The boxed types stay null when a field is absent.
 */
package app.search.result;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import app.core.feature.contact.advancedsearch.organogram.Level;

import java.util.List;

public class AdvanceSearchResult {
    public List<Contact> contact;
    public Boolean isLastLevel;
    public List<Level> level;
    public String levelID;
    public String levelName;
    public Integer status;
    public String totalNumberOfContact;

    @Override
    public String toString() {
        // String fields are printed in single quotes, and lists are printed through their own
        // toString.
        return "AdvanceSearchResult{" +
                "contact=" + contact +
                ", isLastLevel=" + isLastLevel +
                ", level=" + level +
                ", levelID='" + levelID + '\'' +
                ", levelName='" + levelName + '\'' +
                ", status=" + status +
                ", totalNumberOfContact='" + totalNumberOfContact + '\'' +
                '}';
    }
}
