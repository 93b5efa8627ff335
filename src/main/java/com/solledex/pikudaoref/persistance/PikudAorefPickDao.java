package com.solledex.pikudaoref.persistance;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solledex.pikudaoref.models.PikudAorefSearchItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The picks table. Its implementation, PikudAorefPickDao_Impl, is written by hand in the form
 * Room's annotation processor gives.
 */
@Dao
public interface PikudAorefPickDao {

    /** A town picked again replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PikudAorefSearchItem pick);

    @Delete
    void delete(PikudAorefSearchItem pick);

    /** In the order the picks were stored; emits again after every change of the table. */
    @Query("SELECT * FROM pikud_aoref_picks ORDER BY rowid")
    Flowable<List<PikudAorefSearchItem>> getPikudAorefPicksAsFlowable();

    @Query("SELECT * FROM pikud_aoref_picks ORDER BY rowid")
    Single<List<PikudAorefSearchItem>> getPikudAorefPicksAsSingle();

    /** The picks whose alert area has this topic. */
    @Query("SELECT * FROM pikud_aoref_picks WHERE topic_name = :topicName ORDER BY rowid")
    Single<List<PikudAorefSearchItem>> getPikudAorefPicksByTopicName(String topicName);
}
