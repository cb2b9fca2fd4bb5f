/*
 * Checks with JUnit 4 that concurrent callers of TaskExecutor.getInstance all receive one object,
 * that execute runs at most five blocked tasks at once on threads other than the caller and queues
 * the rest, and that a null task throws NullPointerException.
 */
package com.zalsalio.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TaskExecutorTest {

    @Test
    public void getInstanceGivesEveryThreadOneInstance() throws Exception {
        ExecutorService callers = Executors.newFixedThreadPool(8);
        // Eight copies of the same callable run on eight pool threads, so their getInstance calls
        // can overlap.
        List<Callable<TaskExecutor>> calls = Collections.nCopies(8, TaskExecutor::getInstance);
        for (Future<TaskExecutor> call : callers.invokeAll(calls)) {
            assertSame(TaskExecutor.getInstance(), call.get());
        }
        callers.shutdown();
    }

    @Test
    public void executeRunsFiveAtOnceOffTheCallerAndQueuesTheRest() throws Exception {
        Thread caller = Thread.currentThread();
        AtomicInteger started = new AtomicInteger();
        AtomicInteger offCaller = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(8);
        for (int i = 0; i < 8; i++) {
            TaskExecutor.getInstance().execute(() -> {
                started.incrementAndGet();
                if (Thread.currentThread() != caller) {
                    offCaller.incrementAndGet();
                }
                try {
                    // Each task waits here, so no running task frees its thread before started is
                    // read.
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                done.countDown();
            });
        }
        Thread.sleep(500);
        // With eight tasks submitted, a count of 5 means three are still waiting in the queue.
        assertEquals(5, started.get());
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Counted over all eight, so queued tasks must also run off the caller thread.
        assertEquals(8, offCaller.get());
    }

    @Test(expected = NullPointerException.class)
    public void executeNullThrows() {
        TaskExecutor.getInstance().execute(null);
    }
}
