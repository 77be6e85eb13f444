package app.core.feature.contact.advancedsearch.organogram;

/**
 * One level of the company organogram: its id on the server (null for a level still to be
 * created) and its name.
 */
public class Level {
    public Long contactId;
    public String name;
}
