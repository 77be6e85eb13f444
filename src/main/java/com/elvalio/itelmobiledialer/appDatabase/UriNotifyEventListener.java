package com.elvalio.itelmobiledialer.appDatabase;

/**
 * Handed to the persistence operations of EntityBase.
 */
public interface UriNotifyEventListener {
}
