import com.zalsalio.utility.TaskExecutor;

import java.util.concurrent.CountDownLatch;

public class Example {

    public static void main(String[] args) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(args.length);
        for (String arg : args) {
            TaskExecutor.getInstance().execute(() -> {
                System.out.println(Thread.currentThread().getName() + ": " + arg.toUpperCase());
                done.countDown();
            });
        }
        done.await();
        // The pool's threads never stop and shutdown() is private, so end the JVM here.
        System.exit(0);
    }
}
