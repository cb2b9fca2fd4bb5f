/*
 * Lazily creates one process-wide ThreadPoolExecutor behind a singleton, so callers get it through
 * getInstance and submit Runnables with execute. Tasks run on up to five core threads and
 * otherwise wait in the queue.
 */
package com.zalsalio.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类: TaskExecutor
 * <p>
 * 描述: 线程管理器，核心线程数为5，最大线程数为8，空闲线程存活时间为0秒，使用无界缓存队列
 */

public class TaskExecutor {

    /**
     * volatile lets threads reading instance outside the lock see a fully constructed object.
     */
    private static volatile TaskExecutor instance;//volatile关键字用于同步
    private ThreadPoolExecutor executor = null;

    private static final int corePoolSize = 5;
    private static final int maximumPoolSize = 8;
    private static final int keepAliveTime = 0;

    @SuppressLint("NewApi")
    private TaskExecutor() {
        if (executor == null) {
            // Because this deque is unbounded, the pool queues tasks instead of starting threads
            // beyond corePoolSize.
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(
                    corePoolSize, //核心线程数
                    maximumPoolSize,//最大线程数
                    keepAliveTime,// 空闲线程存活时间
                    TimeUnit.SECONDS,//数据单位：秒
                    workQueue//缓存队列
            );
        }
    }

    /**
     * 双重检查锁定，保证实例只被构造一次，并且只在实例尚未创建时加锁
     * <p>
     * 加锁后再检查下实例是否已建
     *
     * @return instance
     */
    public static TaskExecutor getInstance() {

        if (instance == null) {
            synchronized (TaskExecutor.class) {
                // Rechecking under the lock stops two threads that both passed the first check
                // from each building a pool.
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 执行任务
     *
     * @param run 任务
     */
    public final void execute(Runnable run) {
        // Returns at once; the task runs later on a pool thread.
        executor.execute(run);
    }

    /**
     * 关闭线程池：不再接受新任务，已提交的任务继续执行
     */
    private void shutdown() {
        executor.shutdown();
    }
}
