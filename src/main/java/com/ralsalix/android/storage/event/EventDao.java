/*
 * Contract for bulk-saving, clearing and listing events, implemented by EventDao_Impl.
 */
package com.ralsalix.android.storage.event;

import java.util.List;

public interface EventDao {
    public void insertAll(final Iterable<Event> event);

    public void removeAll();

    List<Event> getAll();
}
