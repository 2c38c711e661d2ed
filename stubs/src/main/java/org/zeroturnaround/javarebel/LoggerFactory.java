// Stand-in for the host's LoggerFactory: the one Logger of the running host.
package org.zeroturnaround.javarebel;

public class LoggerFactory {
  private static final Logger INSTANCE = new Logger();

  public static Logger getInstance() {
    return INSTANCE;
  }
}
