package com.ralsalix.android.requests.state;

import com.ralsalix.android.storage.database.EDatabaseAction;
import com.ralsalix.android.storage.definition.Definition;
import com.ralsalix.android.storage.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's state for the user: the user id and the time of the last change, the audience
 * definitions, the user's events, and whether the stored data is to be replaced or updated.
 */
public class StateResponse {
    public String userId;

    public long lastModifiedTimestamp;

    public List<Definition> definitions = new ArrayList<>();

    public List<Event> events = new ArrayList<>();

    public EDatabaseAction action;
}
