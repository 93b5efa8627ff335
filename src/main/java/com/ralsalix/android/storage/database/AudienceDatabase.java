package com.ralsalix.android.storage.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ralsalix.android.storage.definition.Definition;
import com.ralsalix.android.storage.definition.DefinitionDao;
import com.ralsalix.android.storage.event.Event;
import com.ralsalix.android.storage.event.EventDao;

/**
 * The audience database: the definitions and the user's events. Its implementation,
 * AudienceDatabase_Impl, is written by hand in the form Room's annotation processor gives, so a
 * change to Definition or Event must be carried into its table SQL there.
 */
@Database(entities = {Definition.class, Event.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseConverter.class)
public abstract class AudienceDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "dmp-database";

    public abstract DefinitionDao definitionDao();

    public abstract EventDao eventDao();
}
