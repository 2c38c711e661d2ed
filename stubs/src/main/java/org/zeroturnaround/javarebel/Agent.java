// Stand-in for the host's agent: loads the plug-ins named in its argument and joins their processors to class loading.
package org.zeroturnaround.javarebel;

import java.lang.instrument.Instrumentation;

public class Agent {
  public static void premain(String plugins, Instrumentation inst) throws Exception {
    inst.addTransformer(IntegrationFactory.getInstance());
    ClassLoader cl = ClassLoader.getSystemClassLoader();
    for (String name : plugins.split(",")) {
      Plugin plugin = (Plugin) cl.loadClass(name).getConstructor().newInstance();
      boolean enabled = plugin.checkDependencies(cl, className -> cl.getResource(className.replace('.', '/') + ".class"));
      System.out.println(plugin.getId() + " (" + plugin.getName() + ") enabled: " + enabled);
      if (enabled) {
        plugin.preinit();
      }
    }
  }
}
