/*
 * Event payload that pairs a name with a boolean flag for listeners.
 */
package app.event;

public class NamedFlagEvent extends BaseEvent {
    public boolean flag;
    public String name;

    public NamedFlagEvent(String name2, boolean flag2) {
        this.name = name2;
        this.flag = flag2;
    }
}
