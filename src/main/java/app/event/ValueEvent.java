/*
 * Event payload exposing a single string value to listeners.
 */
package app.event;

public class ValueEvent extends BaseEvent {
    public String value;

    public ValueEvent(String callId, String data, String value2) {
        this.value = value2;
    }
}
