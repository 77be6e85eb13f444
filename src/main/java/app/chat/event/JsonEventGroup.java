/*
 * Public-field holder for a named group of tagged event items.
 */
package app.chat.event;

import java.util.List;

public class JsonEventGroup extends JsonBaseMessage{
    public String name;
    public List<String> tags;
    public List<JsonEventItem> events;

}
