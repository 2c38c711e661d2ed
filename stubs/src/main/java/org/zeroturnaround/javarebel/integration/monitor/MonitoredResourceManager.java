// Stand-in for the host's resource monitor: the files read while a configuration is built, and which of them changed since.
package org.zeroturnaround.javarebel.integration.monitor;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MonitoredResourceManager {
  private static final ThreadLocal<Object> building = new ThreadLocal<>();
  private static final Map<Object, Map<File, Long>> resources = new HashMap<>();

  public static synchronized void beginConf(Object conf) {
    building.set(conf);
    resources.put(conf, new HashMap<>());
  }

  public static void endConf() {
    building.remove();
  }

  /** @return the configuration being built on this thread, else null */
  public static Object getConf() {
    return building.get();
  }

  /** Keeps the file, with its last-modified time, for the configuration being built on this thread. */
  public static synchronized void addResource(File file) {
    Object conf = getConf();
    if (conf != null) {
      resources.get(conf).put(file, file.lastModified());
    }
  }

  /** @return the files of conf changed since they were added or last reported; their new times are kept */
  public static synchronized Set<File> modified(Object conf) {
    Set<File> changed = new HashSet<>();
    for (Map.Entry<File, Long> entry : resources.get(conf).entrySet()) {
      long time = entry.getKey().lastModified();
      if (time != entry.getValue()) {
        changed.add(entry.getKey());
        entry.setValue(time);
      }
    }
    return changed;
  }
}
