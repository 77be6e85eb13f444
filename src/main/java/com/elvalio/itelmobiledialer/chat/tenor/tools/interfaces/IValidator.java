/*
 * Contract for a serializable validator that checks one input and exposes its compiled regex.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.interfaces;

import java.io.Serializable;
import java.util.regex.Pattern;

public interface IValidator<T> extends Serializable {
    boolean validate(T input);

    Pattern get();
}
