package chat.message;

/**
 * Has no fields; toString always returns "WidgetAttributeMessage{is_video_enabled='null',
 * is_voice_enabled='null'}", since concatenating null gives "null".
 */
public class WidgetAttributeMessage {
    @Override
    public String toString() {
        return "WidgetAttributeMessage{" +
                "is_video_enabled='" + null +
                "', is_voice_enabled='" + null +
                "'}";
    }
}
