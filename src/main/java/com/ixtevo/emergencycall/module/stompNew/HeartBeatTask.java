package com.ixtevo.emergencycall.module.stompNew;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * Heart-beating as negotiated by the CONNECT and CONNECTED "heart-beat" headers. The client sends
 * an EOL every max(its own value, what the server asks) ms when both are non-zero. The server is
 * expected to send something every max(what the client asks, its own value) ms when both are
 * non-zero; after twice that time without any frame, onServerSilent runs once, and the next frame
 * from the server arms the check again. Timers run on Schedulers.computation().
 */
class HeartBeatTask {

  private static final int SERVER_SILENCE_TOLERANCE = 2;

  private final Action mSendHeartBeat;

  private final Action mOnServerSilent;

  private int mClientHeartbeat;

  private int mServerHeartbeat;

  private long mServerSilenceLimit;

  private Disposable mClientSendTask;

  private Disposable mServerCheckTask;

  HeartBeatTask(Action sendHeartBeat, Action onServerSilent) {
    mSendHeartBeat = sendHeartBeat;
    mOnServerSilent = onServerSilent;
  }

  synchronized void setClientHeartbeat(int clientHeartbeat) {
    mClientHeartbeat = clientHeartbeat;
  }

  synchronized void setServerHeartbeat(int serverHeartbeat) {
    mServerHeartbeat = serverHeartbeat;
  }

  /**
   * The CONNECT header value: "what the client sends,what the client wants".
   */
  synchronized String getConnectHeader() {
    return mClientHeartbeat + "," + mServerHeartbeat;
  }

  /**
   * Starts both timers from the CONNECTED header "what the server sends,what the server wants";
   * a missing or unreadable header means 0,0.
   */
  synchronized void start(String connectedHeader) {
    stop();
    long serverSends = 0;
    long serverWants = 0;
    if (connectedHeader != null) {
      String[] values = connectedHeader.split(",");
      if (values.length == 2) {
        try {
          serverSends = Long.parseLong(values[0].trim());
          serverWants = Long.parseLong(values[1].trim());
        } catch (NumberFormatException e) {
          // An unreadable header counts as 0,0.
          serverSends = 0;
          serverWants = 0;
        }
      }
    }
    if (mClientHeartbeat > 0 && serverWants > 0) {
      long period = Math.max(mClientHeartbeat, serverWants);
      mClientSendTask = Observable.interval(period, period, TimeUnit.MILLISECONDS)
          .subscribe(tick -> mSendHeartBeat.run());
    }
    if (mServerHeartbeat > 0 && serverSends > 0) {
      mServerSilenceLimit = Math.max(mServerHeartbeat, serverSends) * SERVER_SILENCE_TOLERANCE;
      scheduleServerCheck();
    }
  }

  /**
   * Any text from the server (a frame or a heart-beat) counts as a sign of life.
   */
  synchronized void onServerActivity() {
    if (mServerSilenceLimit > 0) {
      scheduleServerCheck();
    }
  }

  synchronized void stop() {
    if (mClientSendTask != null) {
      mClientSendTask.dispose();
      mClientSendTask = null;
    }
    if (mServerCheckTask != null) {
      mServerCheckTask.dispose();
      mServerCheckTask = null;
    }
    mServerSilenceLimit = 0;
  }

  private void scheduleServerCheck() {
    if (mServerCheckTask != null) {
      mServerCheckTask.dispose();
    }
    mServerCheckTask = Completable.timer(mServerSilenceLimit, TimeUnit.MILLISECONDS)
        .subscribe(mOnServerSilent);
  }
}
