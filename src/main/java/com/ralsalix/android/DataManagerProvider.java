/*
 * Keeps a user's audience state in sync with a remote service and exposes the matched definition
 * codes as ad targeting. The constructor reads the stored userId and ts and starts a background
 * state request. Until that request succeeds, sendEventRequest only queues events; on success the
 * queue is flushed, and on failure the next event starts the request again. Each sent event's
 * response is merged into local storage on another thread and passed to Audience to refresh
 * definitionsIds, which addIDXAudiences reads. eventRequestQueue also serves as the lock for the
 * queue and both init flags.
 */
package com.ralsalix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralsalix.android.api.RequestBuilder;
import com.ralsalix.android.requests.event.EDMPEvent;
import com.ralsalix.android.requests.event.EventRequest;
import com.ralsalix.android.requests.event.EventRequestProperties;
import com.ralsalix.android.requests.state.StateResponse;
import com.ralsalix.android.storage.Storage;
import com.ralsalix.android.storage.database.EDatabaseAction;
import com.ralsalix.android.storage.event.Event;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class DataManagerProvider {
    /**
     * Stays empty until a response has been processed, so early ad requests get an empty "dxseg"
     * list.
     */
    private List<String> definitionsIds = Collections.emptyList();
    private final Storage storage;
    private final String providerId;
    /**
     * Last-modified timestamp from the server; 0 means none is known, and the state request then
     * omits it.
     */
    private long ts;
    private String userId;
    private final SharedPreferences sharedPreferences;
    /**
     * Holds the message of the most recent IOException from a request; nothing here clears it.
     */
    public String createError;
    private boolean initIsComplete = false;
    /**
     * Set when the state request failed, so the next event starts it again.
     */
    private boolean initFailed = false;
    /**
     * Holds events given before initialization ends; they are sent in arrival order once the state
     * request succeeds.
     */
    private final List<EventRequestProperties> eventRequestQueue = new ArrayList<>();

    public DataManagerProvider(Context context, String providerId) {
        storage = new Storage(context);
        this.providerId = providerId;

        sharedPreferences = context.getSharedPreferences("dmp-shared-data", Context.MODE_PRIVATE);

        userId = sharedPreferences.getString("userId", null);
        ts = sharedPreferences.getLong("ts", 0);

        // Started immediately, so any sendEventRequest call made before it completes is queued.
        getDefinitionsState();
    }

    /**
     * Persists only to preferences; callers update the in-memory fields themselves when they need
     * to.
     */
    private void setUserData(String userId, Long ts) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId", userId);
        editor.putLong("ts", ts);
        editor.apply();
    }

    /*
     * GET DATA ABOUT AUDIENCES FROM THE SERVER
     */
    private void getDefinitionsState() {
        Runnable runnable = () -> {
            try {
                RequestBuilder requestBuilder = new RequestBuilder("GET", Config.stateRequestUrl);

                // The stored identity and timestamp are sent only when present, so a first run
                // asks with no query parameters.
                if(userId != null && !userId.isEmpty()) {
                    requestBuilder.addQuery("dmpid", userId);
                }

                if(ts != 0) {
                    requestBuilder.addQuery("ts", Long.toString(ts));
                }

                JsonElement jsonElement = requestBuilder.run();

                Gson gson = new GsonBuilder().create();
                StateResponse stateResponse = gson.fromJson(jsonElement, StateResponse.class);

                // Both preferences and the fields get the server's identity, which events posted
                // afterwards carry.
                this.setUserData(stateResponse.userId, stateResponse.lastModifiedTimestamp);
                userId = stateResponse.userId;
                ts = stateResponse.lastModifiedTimestamp;

                storage.setDefinitions(stateResponse.definitions);

                List<EventRequestProperties> queuedEvents;
                // Marking completion and copying the queue under the same lock means no event can
                // be queued after the copy is taken. The copied events are then sent outside the
                // lock.
                synchronized (eventRequestQueue) {
                    initIsComplete = true;
                    queuedEvents = new ArrayList<>(eventRequestQueue);
                    eventRequestQueue.clear();
                }

                if(!queuedEvents.isEmpty()) {
                    queuedEvents.forEach(eventRequestProperties -> {
                        try {
                            sendEventRequest(eventRequestProperties);
                        } catch(IOException ioException) {
                            ioException.printStackTrace();
                            createError = ioException.getMessage();
                        }
                    });

                    // The queued events are sent in a single pass. An event whose send failed is not
                    // retried; only its message is kept in createError.
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                createError = ioException.getMessage();
                // The queue is kept, and this flag is read under the same lock in
                // sendEventRequest.
                synchronized (eventRequestQueue) {
                    initFailed = true;
                }
            }
        };

        AsyncTask.execute(runnable);
    }

    /*
     * SEND EVENT REQUEST
     * AND PROCESS RESPONSE
     */
    public void sendEventRequest(EventRequestProperties eventRequestProperties) throws IOException {
        // Before initialization completes, the event is only queued. After a failure, this call
        // also restarts the state request, clearing initFailed first so only one retry starts.
        synchronized (eventRequestQueue) {
            if(!initIsComplete) {
                this.eventRequestQueue.add(eventRequestProperties);
                if(initFailed) {
                    initFailed = false;
                    getDefinitionsState();
                }
                return;
            }
        }

        Gson gson = new Gson();

        EventRequest eventRequest = new EventRequest(EDMPEvent.PAGE_VIEW, userId, providerId, eventRequestProperties);

        JsonElement jsonElement = new RequestBuilder("POST", Config.eventRequestUrl)
                .addQuery("dmpid", userId)
                .addQuery("ts", Long.toString(ts))
                .addBody(gson.toJsonTree(eventRequest))
                .run();

        // The response's userId and ts are written to preferences below, but the fields userId and
        // ts keep their values.
        StateResponse stateResponse = gson.fromJson(jsonElement, StateResponse.class);

        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.submit(() -> {
            this.setUserData(stateResponse.userId, stateResponse.lastModifiedTimestamp);

            // REPLACE clears stored definitions and events first, so the merge below finds nothing
            // to combine.
            if(stateResponse.action == EDatabaseAction.REPLACE) {
                storage.removeAllDefinitions();
                storage.removeAllEvents();
            }

            List<Event> storageEvents = storage.getEvents();

            // Each returned event is combined with a stored event that has the same defId and
            // behaviourCode: the stored timestamps are appended and duplicates removed. For
            // example, [1, 2] plus stored [2, 3] becomes [1, 2, 3].
            List<Event> mergedEvents = stateResponse.events
                    .stream()
                    .peek(event -> {
                        Optional<Event> optionalEvent = storageEvents
                                .stream()
                                .filter(events -> events.defId.equals(event.defId) && events.behaviourCode.equals(event.behaviourCode))
                                .findAny();

                        if(optionalEvent.isPresent()) {
                            event.timestamps.addAll(optionalEvent.get().timestamps);
                            event.timestamps = event.timestamps.stream().distinct().collect(Collectors.toList());
                        }
                    })
                    .collect(Collectors.toList());

            storage.setEvents(mergedEvents);
            storage.setDefinitions(stateResponse.definitions);

            // Matching is recomputed from what storage now holds, and the result replaces the list
            // used for targeting.
            definitionsIds = Audience.getMatchDefinitions(storage.getEvents(), storage.getDefinitions());
        });
    }

    public AdManagerAdRequest.Builder addIDXAudiences(AdManagerAdRequest.Builder builder) {
        try {
            System.out.println("LOAD TO ADS");
            System.out.println(definitionsIds);
            // Any exception is swallowed, and the builder is returned without the targeting.
            builder = builder.addCustomTargeting("dxseg", definitionsIds);
        } catch (Exception ignored) {}

        return builder;
    }

    /**
     * Clears preferences and, on a background thread, the stored definitions and events. The
     * in-memory userId, ts and definitionsIds are left as they are.
     */
    public void resetUserState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.submit(() -> {
            storage.removeAllDefinitions();
            storage.removeAllEvents();
        });
    }

    public String getUserId() {
        return userId;
    }

    public long getTs() {
        return ts;
    }
}
