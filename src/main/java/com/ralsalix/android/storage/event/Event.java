/*
 * One stored row linking a definition id and a behaviour code to timestamps.
 */
package com.ralsalix.android.storage.event;

import java.util.List;

public class Event {
    public String defId;

    public String behaviourCode;

    public List<Long> timestamps;
}
