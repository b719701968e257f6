/*
 * Holds the STOMP frame command names as string constants, so frames are built and compared
 * against one shared set of spellings.
 */
package com.ixtevo.emergencycall.module.stompNew.dto;

public class StompCommand {

  public static final String CONNECT = "CONNECT";

  public static final String CONNECTED = "CONNECTED";

  public static final String SUBSCRIBE = "SUBSCRIBE";

  public static final String UNSUBSCRIBE = "UNSUBSCRIBE";

  public static final String MESSAGE = "MESSAGE";

  public static final String SEND = "SEND";

  public static final String UNKNOWN = "UNKNOWN";
}
