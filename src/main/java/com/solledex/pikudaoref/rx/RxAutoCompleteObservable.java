package com.solledex.pikudaoref.rx;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The text of an auto-complete field as it is typed.
 */
public final class RxAutoCompleteObservable {

    private RxAutoCompleteObservable() {
    }

    /**
     * Emits the text after each change of the field. The watcher is added and removed on the main
     * thread; on subscribing, the text the field holds then is emitted too unless it is the last
     * text emitted, so a text typed before the watcher was in place is not lost, and a subscription
     * again (a retry after a failed search) does not repeat the text that failed.
     */
    public static Observable<String> fromView(@NonNull AutoCompleteTextView view) {
        AtomicReference<String> lastText = new AtomicReference<>();
        return Observable.<String>create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A watcher whose subscription has ended (its removal still pending) passes
                    // the text on to none.
                    if (!emitter.isDisposed()) {
                        lastText.set(s.toString());
                        emitter.onNext(s.toString());
                    }
                }
            };
            emitter.setCancellable(() -> {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    view.removeTextChangedListener(watcher);
                } else {
                    view.post(() -> view.removeTextChangedListener(watcher));
                }
            });
            view.addTextChangedListener(watcher);
            String text = view.getText().toString();
            if (!text.equals(lastText.getAndSet(text))) {
                emitter.onNext(text);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
