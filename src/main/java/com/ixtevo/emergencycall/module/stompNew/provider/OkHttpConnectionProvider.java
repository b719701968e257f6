package com.ixtevo.emergencycall.module.stompNew.provider;

import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * ConnectionProvider over an OkHttp WebSocket. Subscribing to messages() opens the socket; the
 * handshake headers go on the upgrade request. Callbacks of a socket that has been closed or
 * replaced are ignored.
 */
public class OkHttpConnectionProvider implements ConnectionProvider {

  private final String mUri;

  private final Map<String, String> mConnectHttpHeaders;

  private final OkHttpClient mOkHttpClient;

  private final Subject<LifecycleEvent> mLifecycleStream =
      PublishSubject.<LifecycleEvent>create().toSerialized();

  private final Subject<String> mMessagesStream = PublishSubject.<String>create().toSerialized();

  private WebSocket mOpenSocket;

  public OkHttpConnectionProvider(String uri, Map<String, String> connectHttpHeaders,
      OkHttpClient okHttpClient) {
    mUri = uri;
    mConnectHttpHeaders = connectHttpHeaders;
    mOkHttpClient = okHttpClient;
  }

  @Override
  public Completable disconnect() {
    return Completable.fromAction(() -> {
      WebSocket socket;
      synchronized (this) {
        socket = mOpenSocket;
        mOpenSocket = null;
      }
      // Only an open (or opening) socket is closed and reported; otherwise nothing happens.
      if (socket != null) {
        socket.close(1000, "");
        mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
      }
    });
  }

  /**
   * Completes once OkHttp has queued the text for writing; fails when there is no socket or the
   * socket no longer takes messages.
   */
  @Override
  public Completable send(String msg) {
    return Completable.fromAction(() -> {
      WebSocket socket;
      synchronized (this) {
        socket = mOpenSocket;
      }
      if (socket == null) {
        throw new IllegalStateException("Not connected");
      }
      if (!socket.send(msg)) {
        throw new IllegalStateException("WebSocket is closing or closed");
      }
    });
  }

  @Override
  public Observable<LifecycleEvent> lifecycle() {
    return mLifecycleStream;
  }

  @Override
  public Observable<String> messages() {
    return mMessagesStream.doOnSubscribe(disposable -> createWebSocketConnection());
  }

  private synchronized void createWebSocketConnection() {
    if (mOpenSocket != null) {
      return;
    }
    Request request;
    try {
      Request.Builder builder = new Request.Builder().url(mUri);
      if (mConnectHttpHeaders != null) {
        for (Map.Entry<String, String> header : mConnectHttpHeaders.entrySet()) {
          builder.addHeader(header.getKey(), header.getValue());
        }
      }
      request = builder.build();
    } catch (RuntimeException e) {
      // A missing or malformed address (or header) is reported like a failed connection.
      mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, e));
      return;
    }
    // The lock is held until mOpenSocket is assigned, so no callback can test against a stale value.
    mOpenSocket = mOkHttpClient.newWebSocket(request, new WebSocketListener() {
      @Override
      public void onOpen(WebSocket webSocket, Response response) {
        if (isOpenSocket(webSocket)) {
          mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        }
      }

      @Override
      public void onMessage(WebSocket webSocket, String text) {
        if (isOpenSocket(webSocket)) {
          mMessagesStream.onNext(text);
        }
      }

      @Override
      public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (isOpenSocket(webSocket)) {
          mMessagesStream.onNext(bytes.utf8());
        }
      }

      @Override
      public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close frame; onClosed follows.
        webSocket.close(1000, "");
      }

      @Override
      public void onClosed(WebSocket webSocket, int code, String reason) {
        if (releaseSocket(webSocket)) {
          mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (releaseSocket(webSocket)) {
          Exception exception = t instanceof Exception ? (Exception) t : new Exception(t);
          mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, exception));
        }
      }
    });
  }

  private synchronized boolean isOpenSocket(WebSocket webSocket) {
    return mOpenSocket == webSocket;
  }

  private synchronized boolean releaseSocket(WebSocket webSocket) {
    if (mOpenSocket != webSocket) {
      return false;
    }
    mOpenSocket = null;
    return true;
  }
}
