/*
 * Abstract base whose subclasses implement save, update and delete, each given a listener by the
 * caller.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import com.elvalio.itelmobiledialer.appDatabase.UriNotifyEventListener;

public abstract class EntityBase {
    public abstract void save(UriNotifyEventListener listener);
    public abstract void update(UriNotifyEventListener listener);
    public abstract void delete(UriNotifyEventListener listener);
}
