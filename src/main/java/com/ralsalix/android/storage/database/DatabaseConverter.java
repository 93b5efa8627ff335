package com.ralsalix.android.storage.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsalix.android.storage.definition.behaviour.Behaviour;
import com.ralsalix.android.storage.definition.behaviour.EBehaviourType;

import java.util.List;

/**
 * Column converters of the audience database: the lists are stored as JSON text, and null stays
 * null both ways.
 */
public class DatabaseConverter {

    private static final Gson gson = new Gson();

    private DatabaseConverter() {
    }

    @TypeConverter
    public static String BehaviourListToJson(List<Behaviour> behaviours) {
        return behaviours == null ? null : gson.toJson(behaviours);
    }

    @TypeConverter
    public static List<Behaviour> JsonToBehaviourList(String json) {
        return json == null ? null : gson.fromJson(json, new TypeToken<List<Behaviour>>() {}.getType());
    }

    @TypeConverter
    public static String BehaviourTypeListToJson(List<EBehaviourType> behaviourTypes) {
        return behaviourTypes == null ? null : gson.toJson(behaviourTypes);
    }

    @TypeConverter
    public static List<EBehaviourType> JsonToBehaviourTypeList(String json) {
        return json == null ? null : gson.fromJson(json, new TypeToken<List<EBehaviourType>>() {}.getType());
    }

    @TypeConverter
    public static String ListLongToJson(List<Long> values) {
        return values == null ? null : gson.toJson(values);
    }

    @TypeConverter
    public static List<Long> JsonToListLong(String json) {
        return json == null ? null : gson.fromJson(json, new TypeToken<List<Long>>() {}.getType());
    }
}
