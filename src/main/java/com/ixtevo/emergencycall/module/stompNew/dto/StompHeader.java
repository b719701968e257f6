package com.ixtevo.emergencycall.module.stompNew.dto;

/**
 * One "key:value" header line of a frame, kept in the order it was read or added.
 */
public class StompHeader {

  public static final String VERSION = "accept-version";

  public static final String HEART_BEAT = "heart-beat";

  public static final String DESTINATION = "destination";

  public static final String SUBSCRIPTION = "subscription";

  public static final String ID = "id";

  private final String mKey;

  private final String mValue;

  public StompHeader(String key, String value) {
    mKey = key;
    mValue = value;
  }

  public String getKey() {
    return mKey;
  }

  public String getValue() {
    return mValue;
  }
}
