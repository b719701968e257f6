package com.ixtevo.emergencycall.module.stompNew.pathmatcher;

import com.ixtevo.emergencycall.module.stompNew.dto.StompMessage;

import java.util.ArrayList;

public class RabbitPathMatcher implements PathMatcher {

  /**
   * Judges message path weather matching the registered subscribePath.
   * This matcher expect rabbitmq destination '#' and '*' rule,
   *
   * '*' means
   * any single path, '#' means any zero or more paths, paths are separated by "."
   */
  @Override
  public boolean matches(String subscribePath, StompMessage msg) {
    String destination = msg.findHeader("destination");
    if (destination == null) {
      return false;
    }
    // Each dot-separated segment becomes one regex piece, e.g. "a.*.c" yields a\.[^.]+\.c, which
    // matches "a.b.c" but not "a.b.x.c".
    String[]

        segments =
        subscribePath.split("\\.");

    ArrayList<String> regs = new ArrayList<>();
    for (String p : segments) {
      switch (p) {
        case "*":
          regs.add("[^.]+");
          break;
        case "#":
          regs.add(".*");
          break;
        default:
          regs.add(p.replaceAll("\\*", ".*"));
          break;
      }

    }
    StringBuilder reg = new StringBuilder();
    for (String r : regs) {
      if (reg.length() > 0) reg.append("\\.");

      reg.append(r);
    }

    // String.matches requires the whole destination to match, not just a prefix.
    return destination.matches(reg.toString());
  }
}
