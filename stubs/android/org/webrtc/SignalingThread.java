// Plain stand-in of WebRTC (not the real library): part of it, not an org.webrtc class. The one
// background thread ("signaling_thread", a daemon) on which the stand-in delivers what real
// WebRTC delivers on its own threads: PeerConnection.Observer and SdpObserver callbacks and the
// camera switch result.
package org.webrtc;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class SignalingThread {

    private static volatile Thread thread;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        thread = t;
        return t;
    });

    private SignalingThread() {
    }

    static void post(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs the task on the signaling thread and waits for it (inline when already there). */
    static void invoke(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
            return;
        }
        Future<?> done = EXECUTOR.submit(task);
        try {
            done.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
