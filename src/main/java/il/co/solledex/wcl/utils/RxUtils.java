package il.co.solledex.wcl.utils;

import io.reactivex.CompletableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler transformers for compose(): each call returns a new transformer.
 */
public class RxUtils {

    /** Work on the io scheduler, completion and errors delivered on the main thread. */
    public static CompletableTransformer applyCompletableIOSchedulers() {
        return completable -> completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Work and delivery both on the io scheduler, so the downstream must not touch views. */
    public static <T> SingleTransformer<T, T> applySingleIOToIO() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
