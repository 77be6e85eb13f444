/*
 * Status payload carrying a name and a boolean flag to listeners.
 */
package app.event;

public class StatusEvent extends BaseEvent {
    public boolean flag;
    public String name;

    public StatusEvent(String name2, boolean flag2) {
        this.name = name2;
        this.flag = flag2;
    }
}
