// Stand-in for the host's MiscUtil: an object's class name and identity hash.
package org.zeroturnaround.javarebel.integration.util;

public class MiscUtil {
  public static String identityToString(Object o) {
    return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
  }
}
