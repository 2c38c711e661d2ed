// Stand-in for the host's plug-in type: what the host calls on each plug-in it loads.
package org.zeroturnaround.javarebel;

public interface Plugin {
  boolean checkDependencies(ClassLoader cl, ClassResourceSource crs);

  void preinit();

  String getId();

  String getName();
}
