// Stand-in for the host's class resource lookup: the .class resource of a class name, or null.
package org.zeroturnaround.javarebel;

import java.net.URL;

public interface ClassResourceSource {
  URL getClassResource(String className);
}
