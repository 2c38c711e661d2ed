// Stand-in for TopLink 10.1.3's XMLLoader: names the sessions resource to read.
package oracle.toplink.tools.sessionconfiguration;

public class XMLLoader {
  private final String resourcePath;

  public XMLLoader(String resourcePath) {
    this.resourcePath = resourcePath;
  }

  public String getResourcePath() {
    return resourcePath;
  }
}
