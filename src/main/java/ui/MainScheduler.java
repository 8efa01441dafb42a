/*
 * Gives the RxJava scheduler of Android's main thread; mainThread() and get() are two names for
 * the same AndroidSchedulers.mainThread() result.
 */
package ui;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that results are observed on: the main thread.
 */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
