package com.ixtevo.emergencycall.module.stompNew;

import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent;
import com.ixtevo.emergencycall.module.stompNew.dto.StompCommand;
import com.ixtevo.emergencycall.module.stompNew.dto.StompHeader;
import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage;
import com.ixtevo.emergencycall.module.stompNew.pathmatcher.PathMatcher;
import com.ixtevo.emergencycall.module.stompNew.pathmatcher.SimplePathMatcher;
import com.ixtevo.emergencycall.module.stompNew.provider.ConnectionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A STOMP 1.2 session over a ConnectionProvider.
 *
 * lifecycle() reports OPENED once the server has answered CONNECT with CONNECTED (isConnected()
 * is true from then on), CLOSED when an open socket is closed by either side, ERROR when the
 * socket fails or cannot be opened, and FAILED_SERVER_HEARTBEAT when the server is silent for too
 * long (see HeartBeatTask).
 *
 * Subscriptions outlive the connection: every topic that has subscribers is subscribed again after
 * each CONNECTED, so reconnect() keeps them.
 */
public class StompClient {

  private static final String SUPPORTED_VERSIONS = "1.2";

  private static final String DISCONNECT = "DISCONNECT";

  private final ConnectionProvider mConnectionProvider;

  private final PathMatcher mPathMatcher = new SimplePathMatcher();

  private final Subject<LifecycleEvent> mLifecycleStream =
      PublishSubject.<LifecycleEvent>create().toSerialized();

  private final Subject<StompMessage> mMessageStream =
      PublishSubject.<StompMessage>create().toSerialized();

  private final BehaviorSubject<Boolean> mConnectionStream = BehaviorSubject.createDefault(false);

  /**
   * destination -> subscription id of every topic in use.
   */
  private final Map<String, String> mTopics = new ConcurrentHashMap<>();

  private final Map<String, Flowable<StompMessage>> mStreamMap = new ConcurrentHashMap<>();

  /**
   * Destinations that have subscribers, so SUBSCRIBE is (re)sent for them at CONNECTED.
   */
  private final Set<String> mSubscribedPaths = new HashSet<>();

  private final HeartBeatTask mHeartBeatTask;

  private Disposable mLifecycleDisposable;

  private Disposable mMessagesDisposable;

  public StompClient(ConnectionProvider connectionProvider) {
    mConnectionProvider = connectionProvider;
    mHeartBeatTask = new HeartBeatTask(
        () -> sendFrame("\n"),
        () -> mLifecycleStream.onNext(
            new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT)));
  }

  /**
   * How often the client offers to send heart-beats, in ms (0 = none). Used from the next
   * connect().
   */
  public StompClient withClientHeartbeat(int ms) {
    mHeartBeatTask.setClientHeartbeat(ms);
    return this;
  }

  /**
   * How often the client wants the server's heart-beats, in ms (0 = none). Used from the next
   * connect().
   */
  public StompClient withServerHeartbeat(int ms) {
    mHeartBeatTask.setServerHeartbeat(ms);
    return this;
  }

  public Flowable<LifecycleEvent> lifecycle() {
    return mLifecycleStream.toFlowable(BackpressureStrategy.BUFFER);
  }

  public boolean isConnected() {
    return mConnectionStream.getValue();
  }

  public Map<String, String> getTopics() {
    return Collections.unmodifiableMap(mTopics);
  }

  /**
   * Opens the socket and sends CONNECT once it is open. Does nothing while a connection is open
   * or being opened.
   */
  public synchronized void connect() {
    if (mLifecycleDisposable != null) {
      return;
    }
    // The provider's lifecycle is subscribed first: subscribing to messages() opens the socket.
    mLifecycleDisposable = mConnectionProvider.lifecycle().subscribe(this::onProviderEvent);
    Disposable messages = mConnectionProvider.messages().subscribe(this::onProviderMessage);
    // An address that cannot be used is reported (ERROR) while subscribing, which has already
    // released the provider.
    if (mLifecycleDisposable == null) {
      messages.dispose();
    } else {
      mMessagesDisposable = messages;
    }
  }

  /**
   * Sends DISCONNECT when the session is up, then closes the socket.
   */
  public void disconnect() {
    mHeartBeatTask.stop();
    boolean wasConnected = isConnected();
    setConnected(false);
    Completable goodbye = wasConnected
        ? mConnectionProvider.send(new StompMessage(DISCONNECT, null, null).compile())
            .onErrorComplete()
        : Completable.complete();
    goodbye.andThen(mConnectionProvider.disconnect()).subscribe(() -> {
    }, throwable -> {
    });
  }

  public void reconnect() {
    disconnect();
    connect();
  }

  /**
   * Sends a SEND frame to destination. It waits for the session to be up and completes once the
   * frame has been handed to the socket.
   */
  public Completable send(String destination, String payload) {
    List<StompHeader> headers = new ArrayList<>();
    headers.add(new StompHeader(StompHeader.DESTINATION, destination));
    String frame = new StompMessage(StompCommand.SEND, headers, payload).compile();
    return mConnectionStream.filter(connected -> connected)
        .firstElement()
        .ignoreElement()
        .andThen(mConnectionProvider.send(frame));
  }

  /**
   * The MESSAGE frames of one destination: those whose "subscription" header is this topic's id,
   * or whose destination the path matcher accepts. SUBSCRIBE goes out when the first subscriber
   * comes (or at the next CONNECTED), UNSUBSCRIBE when the last one goes. Calls with the same
   * destination share one stream.
   */
  public synchronized Flowable<StompMessage> topic(String destinationPath) {
    if (!mTopics.containsKey(destinationPath)) {
      mTopics.put(destinationPath, UUID.randomUUID().toString());
    }
    Flowable<StompMessage> stream = mStreamMap.get(destinationPath);
    if (stream == null) {
      stream = mMessageStream.toFlowable(BackpressureStrategy.BUFFER)
          .filter(msg -> StompCommand.MESSAGE.equals(msg.getStompCommand())
              && isForTopic(destinationPath, msg))
          // SUBSCRIBE only once the stream listens, so a message the server sends at once is not lost
          .mergeWith(Completable.fromAction(() -> subscribePath(destinationPath)))
          .doFinally(() -> unsubscribePath(destinationPath))
          .share();
      mStreamMap.put(destinationPath, stream);
    }
    return stream;
  }

  private boolean isForTopic(String destinationPath, StompMessage msg) {
    String subscriptionId = mTopics.get(destinationPath);
    String subscription = msg.findHeader(StompHeader.SUBSCRIPTION);
    return (subscription != null && subscription.equals(subscriptionId))
        || mPathMatcher.matches(destinationPath, msg);
  }

  private synchronized void subscribePath(String destinationPath) {
    String id = mTopics.get(destinationPath);
    if (id == null) {
      id = UUID.randomUUID().toString();
      mTopics.put(destinationPath, id);
    }
    mSubscribedPaths.add(destinationPath);
    if (isConnected()) {
      sendSubscribe(destinationPath, id);
    }
  }

  private synchronized void unsubscribePath(String destinationPath) {
    mSubscribedPaths.remove(destinationPath);
    String id = mTopics.remove(destinationPath);
    if (id != null && isConnected()) {
      List<StompHeader> headers = new ArrayList<>();
      headers.add(new StompHeader(StompHeader.ID, id));
      sendFrame(new StompMessage(StompCommand.UNSUBSCRIBE, headers, null).compile());
    }
  }

  private void sendSubscribe(String destinationPath, String id) {
    List<StompHeader> headers = new ArrayList<>();
    headers.add(new StompHeader(StompHeader.ID, id));
    headers.add(new StompHeader(StompHeader.DESTINATION, destinationPath));
    sendFrame(new StompMessage(StompCommand.SUBSCRIBE, headers, null).compile());
  }

  /**
   * Frames the client sends by itself; a failure here means the socket is gone, which the
   * provider reports as CLOSED or ERROR.
   */
  private void sendFrame(String frame) {
    mConnectionProvider.send(frame).subscribe(() -> {
    }, throwable -> {
    });
  }

  private void onProviderEvent(LifecycleEvent event) {
    switch (event.getType()) {
      case OPENED:
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
        headers.add(new StompHeader(StompHeader.HEART_BEAT, mHeartBeatTask.getConnectHeader()));
        sendFrame(new StompMessage(StompCommand.CONNECT, headers, null).compile());
        break;
      case CLOSED:
      case ERROR:
        mHeartBeatTask.stop();
        setConnected(false);
        releaseProvider();
        mLifecycleStream.onNext(event);
        break;
      default:
        break;
    }
  }

  private void onProviderMessage(String text) {
    mHeartBeatTask.onServerActivity();
    StompMessage message = StompMessage.from(text);
    if (StompCommand.UNKNOWN.equals(message.getStompCommand())) {
      return;
    }
    if (StompCommand.CONNECTED.equals(message.getStompCommand())) {
      mHeartBeatTask.start(message.findHeader(StompHeader.HEART_BEAT));
      synchronized (this) {
        // SUBSCRIBE goes out before the SEND frames that wait for the connection.
        for (String destinationPath : mSubscribedPaths) {
          sendSubscribe(destinationPath, mTopics.get(destinationPath));
        }
        setConnected(true);
      }
      mLifecycleStream.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
      return;
    }
    mMessageStream.onNext(message);
  }

  private synchronized void setConnected(boolean connected) {
    mConnectionStream.onNext(connected);
  }

  private synchronized void releaseProvider() {
    if (mLifecycleDisposable != null) {
      mLifecycleDisposable.dispose();
      mLifecycleDisposable = null;
    }
    if (mMessagesDisposable != null) {
      mMessagesDisposable.dispose();
      mMessagesDisposable = null;
    }
  }
}
