/*
 * Decides whether a STOMP message's destination falls under a subscription path.
 */
package com.ixtevo.emergencycall.module.stompNew.pathmatcher;

import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage;

public interface PathMatcher {

  boolean matches(String subscribePath, StompMessage msg);

}
