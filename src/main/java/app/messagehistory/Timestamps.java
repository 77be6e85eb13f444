/*
 * Exposes one shared Date, fixed once when the interface is initialized rather than on each read.
 */
package app.messagehistory;

import java.util.Date;

public interface Timestamps {

    Date now = new Date(System.currentTimeMillis());

}
