/*
 * Lazily creates one shared single-thread executor, so tasks passed to runOnThread run one at a
 * time in submission order.
 */
package com.youku.vr.localvideo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Api调用线程池保证api顺序执行。
 */
public class SingleExcutor {

    private volatile static ExecutorService excutor;

    private SingleExcutor() {
    }

    public static ExecutorService getExecutor() {
        // Double-checked locking: the volatile field lets the second check see an executor another
        // thread just made, so only one is created.
        if (excutor == null) {
            synchronized (SingleExcutor.class) {
                if (excutor == null) {
                    excutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return excutor;
    }

    public static void runOnThread(Runnable r) {
        getExecutor().execute(r);
    }
}
