/*
 * Lazily creates one shared fixed-size pool; unlike SingleExcutor, tasks from runOnThread may run
 * in parallel and finish in any order.
 */
package com.youku.vr.localvideo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：通用线程池
 */
public final class ThreadExcutor {
    private volatile static ExecutorService mInStance;

    public static Executor getExecutor() {
        if (mInStance == null) {
            synchronized (ThreadExcutor.class) {
                if (mInStance == null) {
                    int cores = Runtime.getRuntime().availableProcessors();
                    // One thread per reported processor, e.g. 8 cores give 8 threads; 2 is used
                    // only when the count is not positive.
                    mInStance = Executors.newFixedThreadPool(cores > 0 ? cores : 2);
                }
            }
        }
        return mInStance;
    }

    public static void runOnThread(Runnable r) {
        getExecutor().execute(r);
    }
}
