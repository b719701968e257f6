/*
 * Transport under the STOMP client: sends raw frame text, streams received frame text and
 * lifecycle events, and closes the link on request.
 */
package com.ixtevo.emergencycall.module.stompNew.provider;

import com.ixtevo.emergencycall.module.stompNew.dto.LifecycleEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface ConnectionProvider {

  /**
   * Close connection to the server.
   */
  Completable disconnect();

  Completable send(String msg);

  Observable<LifecycleEvent> lifecycle();

  Observable<String> messages();
}
