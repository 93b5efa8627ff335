/*
 * Runs the startup load inside an Android service. Each start command spawns a thread that
 * subscribes to a chain: fetch the settings first, then the main-screen templates. When both
 * complete, the service sets the app-wide settings-loaded flag and stops itself. On any error it
 * stops without setting the flag. The thread and CompositeDisposable fields are shared with
 * onDestroy, which clears the subscription and interrupts the thread.
 */
package com.solledex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorlemex.shared.WallaAppSettings;
import com.solledex.utils.WallaMainScreenTemplates;
import com.solledex.utils.WallaNewsSettings;

import il.co.solledex.wcl.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class BootSequenceService extends Service {
    private final String TAG = getClass().getSimpleName();

    private Thread thread;
    private CompositeDisposable compositeDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand");
        init();

        // START_NOT_STICKY means the system does not recreate the service to rerun the sequence if
        // its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        log("onDestroy");

        // Clearing disposes the running chain, so no completion or error callback runs after
        // destruction.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();

        if (thread != null && !thread.isInterrupted())
            thread.interrupt();

        super.onDestroy();
    }

    private void init() {
        // Each start command creates new fields and overwrites any left from an earlier start.
        compositeDisposable = new CompositeDisposable();
        thread = new Thread(() -> {
            log("New thread initialized");
            startSequence();
        });
        thread.start();
    }

    private void startSequence() {
        log("Starting sequence...");
        // concatWith subscribes to the templates fetch only after the settings fetch completes; a
        // settings error skips the templates and goes to onSequenceError.
        compositeDisposable.add(fetchSettings()
                .concatWith(fetchMainTemplates())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onSequenceCompleted, t -> onSequenceError(t.getMessage())));
    }

    private Completable fetchSettings() {
        log("Fetching settings...");
        // Turns the callback-based fetch into a Completable. The callback only signals completion,
        // so errors arise only if the create lambda itself throws.
        return Completable.create(subscriber -> WallaNewsSettings.getInstance().fetchSettings(subscriber::onComplete, WallaNewsSettings.getSettingsUrl()))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .doOnSubscribe(__ -> log("fetchSettings -> Subscribe"))
                .doOnComplete(() -> log("fetchSettings -> Complete"))
                .doOnError(throwable -> log("fetchSettings -> Error: " + throwable.getMessage()));
    }

    private Completable fetchMainTemplates() {
        log("Fetching templates...");
        return Completable.create(subscriber -> WallaMainScreenTemplates.getInstance().loadMainScreenTemplates(subscriber::onComplete))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .doOnSubscribe(__ -> log("fetchMainTemplates -> Subscribe"))
                .doOnComplete(() -> log("fetchMainTemplates -> Complete"))
                .doOnError(throwable -> log("fetchMainTemplates -> Error: " + throwable.getMessage()));
    }

    private void onSequenceCompleted() {
        log("onSequenceCompleted");
        // This is reached only after both fetches succeed, so the flag marks settings and
        // templates as loaded.
        WallaAppSettings.getInstance().setIsSettingsLoaded(true);
        this.stopSelf();
    }

    private void onSequenceError(String err) {
        log("onSequenceError -> " + err);
        this.stopSelf();
    }

    /**
     * The body is empty, so every log call does nothing.
     */
    private void log(String s) {
    }
}
