package com.ixtevo.emergencycall.module.stompNew.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * One STOMP 1.2 frame: a command line, "key:value" header lines, an empty line and the body up to
 * the NUL octet. Text made of line ends only is a heart-beat and parses to StompCommand.UNKNOWN.
 */
public class StompMessage {

  private static final char TERMINATE = '\u0000';

  private final String mStompCommand;

  private final List<StompHeader> mStompHeaders;

  private final String mPayload;

  public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
    mStompCommand = stompCommand;
    mStompHeaders = stompHeaders != null ? stompHeaders : new ArrayList<StompHeader>();
    mPayload = payload;
  }

  public String getStompCommand() {
    return mStompCommand;
  }

  public List<StompHeader> getStompHeaders() {
    return mStompHeaders;
  }

  public String getPayload() {
    return mPayload;
  }

  /**
   * The value of the first header with this key, as a repeated header only counts once; null when
   * there is none.
   */
  public String findHeader(String key) {
    for (StompHeader header : mStompHeaders) {
      if (header.getKey().equals(key)) {
        return header.getValue();
      }
    }
    return null;
  }

  /**
   * The frame as sent on the wire. Header keys and values are escaped except in CONNECT and
   * CONNECTED, which the protocol leaves unescaped.
   */
  public String compile() {
    boolean escape = hasEscapedHeaders(mStompCommand);
    StringBuilder builder = new StringBuilder();
    builder.append(mStompCommand).append('\n');
    for (StompHeader header : mStompHeaders) {
      builder.append(escape ? escape(header.getKey()) : header.getKey())
          .append(':')
          .append(escape ? escape(header.getValue()) : header.getValue())
          .append('\n');
    }
    builder.append('\n');
    if (mPayload != null) {
      builder.append(mPayload);
    }
    builder.append(TERMINATE);
    return builder.toString();
  }

  /**
   * Reads one frame. Line ends before the command are skipped, lines may end in "\r\n", and the
   * body ends at the first NUL (or at the end of the text). A header line without ':' is skipped.
   */
  public static StompMessage from(String data) {
    int start = 0;
    while (data != null && start < data.length()
        && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) {
      start++;
    }
    if (data == null || start == data.length()) {
      return new StompMessage(StompCommand.UNKNOWN, null, null);
    }
    int end = data.indexOf(TERMINATE, start);
    String frame = data.substring(start, end < 0 ? data.length() : end);

    String command = null;
    List<StompHeader> headers = new ArrayList<>();
    String payload = "";
    int pos = 0;
    while (pos <= frame.length()) {
      int eol = frame.indexOf('\n', pos);
      String line = frame.substring(pos, eol < 0 ? frame.length() : eol);
      if (line.endsWith("\r")) {
        line = line.substring(0, line.length() - 1);
      }
      pos = eol < 0 ? frame.length() + 1 : eol + 1;
      if (command == null) {
        command = line;
      } else if (line.isEmpty()) {
        payload = pos <= frame.length() ? frame.substring(pos) : "";
        break;
      } else {
        int colon = line.indexOf(':');
        if (colon >= 0) {
          headers.add(new StompHeader(line.substring(0, colon), line.substring(colon + 1)));
        }
      }
    }
    if (hasEscapedHeaders(command)) {
      List<StompHeader> unescaped = new ArrayList<>();
      for (StompHeader header : headers) {
        unescaped.add(new StompHeader(unescape(header.getKey()), unescape(header.getValue())));
      }
      headers = unescaped;
    }
    return new StompMessage(command, headers, payload);
  }

  private static boolean hasEscapedHeaders(String command) {
    return !StompCommand.CONNECT.equals(command) && !StompCommand.CONNECTED.equals(command);
  }

  private static String escape(String text) {
    return text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
  }

  private static String unescape(String text) {
    if (text.indexOf('\\') < 0) {
      return text;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\\' && i + 1 < text.length()) {
        char next = text.charAt(++i);
        switch (next) {
          case 'r':
            builder.append('\r');
            break;
          case 'n':
            builder.append('\n');
            break;
          case 'c':
            builder.append(':');
            break;
          default:
            builder.append(next);
            break;
        }
      } else {
        builder.append(c);
      }
    }
    return builder.toString();
  }
}
