/*
 * Contract for bulk-saving, clearing and listing stored definitions, implemented by
 * DefinitionDao_Impl.
 */
package com.ralsalix.android.storage.definition;

import java.util.List;

public interface DefinitionDao {
    public void insertAll(final Iterable<Definition> definitions);

    public void removeAll();

    List<Definition> getAll();
}
