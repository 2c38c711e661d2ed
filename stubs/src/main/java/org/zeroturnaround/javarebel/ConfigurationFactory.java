// Stand-in for the host's configuration: answers the stand-in's own product name.
package org.zeroturnaround.javarebel;

public class ConfigurationFactory {
  private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

  public static ConfigurationFactory getInstance() {
    return INSTANCE;
  }

  public String getProductName() {
    return "[host] ";
  }
}
