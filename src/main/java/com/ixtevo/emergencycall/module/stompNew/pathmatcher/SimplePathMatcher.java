/*
 * Matches a subscription only when the message's destination header equals the subscribed path
 * exactly; a message with no destination never matches.
 */
package com.ixtevo.emergencycall.module.stompNew.pathmatcher;

import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage;

public class SimplePathMatcher implements PathMatcher {

  @Override
  public boolean matches(String subscribePath, StompMessage msg) {
    String destination = msg.findHeader("destination");
    if (destination == null) {
      return false;
    }

    return subscribePath.equals(destination);
  }
}
