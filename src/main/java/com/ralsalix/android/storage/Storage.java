package com.ralsalix.android.storage;

import android.content.Context;

import androidx.room.Room;

import com.ralsalix.android.storage.database.AudienceDatabase;
import com.ralsalix.android.storage.definition.Definition;
import com.ralsalix.android.storage.event.Event;

import java.util.List;

/**
 * The stored audience definitions and user events. Every call blocks on the database, so none may
 * run on the main thread.
 */
public class Storage {

    private final AudienceDatabase database;

    public Storage(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AudienceDatabase.class,
                        AudienceDatabase.DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    /** Stores the definitions, replacing those with the same ids; null stores nothing. */
    public void setDefinitions(List<Definition> definitions) {
        if (definitions != null) {
            database.definitionDao().insertAll(definitions);
        }
    }

    public List<Definition> getDefinitions() {
        return database.definitionDao().getAll();
    }

    public void removeAllDefinitions() {
        database.definitionDao().removeAll();
    }

    /** Stores the events, replacing those of the same definition and behaviour; null stores nothing. */
    public void setEvents(List<Event> events) {
        if (events != null) {
            database.eventDao().insertAll(events);
        }
    }

    public List<Event> getEvents() {
        return database.eventDao().getAll();
    }

    public void removeAllEvents() {
        database.eventDao().removeAll();
    }
}
