/*
 * Base for regex validators: the constructor compiles the pattern once and rejects a null or empty
 * regex with IllegalArgumentException, and subclasses reach the pattern through get() in their
 * validate.
 */
package com.elvalio.itelmobiledialer.chat.tenor.tools.validator;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.chat.tenor.tools.interfaces.IValidator;

import java.util.regex.Pattern;

public abstract class AbstractValidator<T> implements IValidator<T> {
    private static final long serialVersionUID = 1605380452419139489L;
    private final Pattern mPattern;

    public AbstractValidator(String regex) {
        if (TextUtils.isEmpty(regex)) throw new IllegalArgumentException("regex cannot be empty");
        mPattern = Pattern.compile(regex);
    }

    @Override
    public Pattern get() {
        return mPattern;
    }
}
