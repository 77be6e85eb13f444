/*
 * Holds an event's title, description, time and location in public fields, filled either directly
 * after the no-argument constructor or by copying a populated JsonEventMessageBuilder.
 */
package app.chat.event;

public class JsonEventMessage extends JsonBaseMessage{

    public String title;
    public String description;
    public long time;
    public String location;

    public static final class JsonEventMessageBuilder {

        public String title;
        public String description;
        public long time;
        public String location;

        public JsonEventMessageBuilder() { }

    }

    /**
     * Copies all four builder fields at construction time; reassigning builder fields afterwards
     * does not change this message.
     */
    public JsonEventMessage(JsonEventMessageBuilder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.time = builder.time;
        this.location = builder.location;
    }

    public JsonEventMessage() {
    }

    @Override
    public String toString() {
        return "JsonEventMessage{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", time=" + time +
                ", location='" + location + '\'' +
                '}';
    }
}
