/*
 * Checked exception that carries only a message; the static builder does the same as calling the
 * constructor.
 */
package com.elvalio.itelmobiledialer.signalling.configuration;

public class ConfigurationException extends Exception{

    public ConfigurationException(String message)
    {
        super(message);
    }

    public static ConfigurationException buildConfigurationException(String message)
    {
        return new ConfigurationException(message);
    }
}
