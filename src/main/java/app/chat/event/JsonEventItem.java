/*
 * Public-field holder for one event entry: timestamp, label and priority.
 */
package app.chat.event;

public class JsonEventItem extends JsonBaseMessage{
    public long timestamp;
    public String label;
    public int priority;
}
