/*
 * Room database holding the user's chosen search items in a single entity table, reached through
 * one process-wide instance. init must run first to store a Context; getInstance then builds the
 * database lazily on its first call and returns the same object afterwards. The wrapper methods
 * turn DAO calls into Rx types that are composed with the I/O scheduler transformers from RxUtils,
 * so callers only subscribe and observe the result.
 */
package com.solledex.pikudaoref.persistance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solledex.core.rx.RxUtils;
import com.solledex.pikudaoref.models.PikudAorefSearchItem;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Schema version 1 with one entity; changing the entity requires raising this number, and with the
 * destructive fallback below that wipes the stored picks.
 */
@Database(entities = {PikudAorefSearchItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context context;
    // Set only by init; getInstance refuses to run until it is true, so the context used by the
    // builder is never the unset default.
    private static boolean initialized;

    // Only stores the context; calling it again after the first getInstance has no effect on the
    // already built database.
    public static void init(final Context appContext) {
        AppDatabase.context = appContext;
        initialized = true;
    }

    public static AppDatabase getInstance() {
        if (!initialized) {
            throw new IllegalStateException("must call init before using the instance");
        }

        // Checked outside the lock for speed and again inside it, so concurrent first callers
        // build the database once and share one instance.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // With fallbackToDestructiveMigration, a version change with no migration
                    // drops and recreates the tables instead of failing, which deletes every saved
                    // pick.
                    instance = Room.databaseBuilder(context, AppDatabase.class, "pikud_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        return instance;
    }

    public abstract PikudAorefPickDao pikudAorefDao();


    public Completable addPikudAorefPick(@NonNull PikudAorefSearchItem pick) {
        // fromAction defers the insert until subscription, so calling this method alone writes
        // nothing; the insert runs each time the Completable is subscribed.
        return Completable.fromAction(() -> pikudAorefDao().insert(pick))
                .compose(RxUtils.applyCompletableIOSchedulers());
    }

    public Completable deletePikudAorefPick(@NonNull PikudAorefSearchItem pick) {
        // Same deferred pattern as addPikudAorefPick: nothing is deleted until the returned
        // Completable is subscribed.
        return Completable.fromAction(() -> pikudAorefDao().delete(pick))
                .compose(RxUtils.applyCompletableIOSchedulers());
    }


    /* ===================================================================
     *  Query
     * =================================================================== */

    public Flowable<List<PikudAorefSearchItem>> getPikudAorefPicksAsFlowable() {
        return pikudAorefDao().getPikudAorefPicksAsFlowable()
                .compose(RxUtils.applyFlowableIOSchedulers());
    }

    // One-shot read of all picks, used where a single snapshot is enough rather than a stream of
    // updates.
    public Single<List<PikudAorefSearchItem>> getPikudAorefPicksAsSingle() {
        return pikudAorefDao().getPikudAorefPicksAsSingle()
                .compose(RxUtils.applySingleIOSchedulers());
    }

    // Passes the topic name straight to the DAO query; it lists the picks stored under that topic.
    public Single<List<PikudAorefSearchItem>> getPikudAorefPicksByTopicName(@NonNull String topicName) {
        return pikudAorefDao().getPikudAorefPicksByTopicName(topicName)
                .compose(RxUtils.applySingleIOSchedulers());
    }


}
