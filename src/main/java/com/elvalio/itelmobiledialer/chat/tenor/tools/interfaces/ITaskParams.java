/*
 * Contract for serializable task parameters that carry a string id.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.interfaces;

import java.io.Serializable;

public interface ITaskParams extends Serializable {
    String getId();
}
