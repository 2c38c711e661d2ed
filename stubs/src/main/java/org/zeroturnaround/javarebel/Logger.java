// Stand-in for the host's logger: writes to the console, trace only when -Dhost.trace=true.
package org.zeroturnaround.javarebel;

public class Logger {
  public boolean isTraceEnabled() {
    return Boolean.getBoolean("host.trace");
  }

  public void trace(String message) {
    if (isTraceEnabled()) {
      System.out.println(message);
    }
  }

  public void echo(String message) {
    System.out.println(message);
  }

  public void error(Throwable t) {
    t.printStackTrace();
  }

  public void errorEcho(Throwable t) {
    error(t);
  }
}
