package com.ixtevo.emergencycall.module.stompNew;

import com.ixtevo.emergencycall.module.stompNew.provider.OkHttpConnectionProvider;

import java.util.Map;

import okhttp3.OkHttpClient;

public class Stomp {

  /**
   * A client for the STOMP endpoint at uri ("ws://" or "wss://"), reached over an OkHttp
   * WebSocket. connectHttpHeaders go on the WebSocket upgrade request. Nothing is opened until
   * connect().
   */
  public static StompClient over(String uri, Map<String, String> connectHttpHeaders) {
    return new StompClient(
        new OkHttpConnectionProvider(uri, connectHttpHeaders, new OkHttpClient()));
  }
}
