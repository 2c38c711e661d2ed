// Stand-in for the host's TopLink plug-in: monitors the sessions file that TopLink's stand-in reads for a configuration.
package org.zeroturnaround.jrebel.integration.toplink;

import javassist.ClassPool;
import javassist.CtClass;
import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResourceManager;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

public class TopLinkPlugin implements Plugin {
  public boolean checkDependencies(ClassLoader cl, ClassResourceSource crs) {
    return true;
  }

  /** SessionManager.getSession(loader, name, classLoader, ...) first adds the file it will read. */
  public void preinit() {
    IntegrationFactory.getInstance().addIntegrationProcessor(getClass().getClassLoader(),
        "oracle.toplink.tools.sessionmanagement.SessionManager", new CacheAwareJavassistClassBytecodeProcessor() {
          public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
            ctClass.getDeclaredMethod("getSession").insertBefore(MonitoredResourceManager.class.getName()
                + ".addResource(new java.io.File($3.getResource($1.getResourcePath()).toURI()));");
          }
        });
  }

  public String getId() {
    return "toplink_plugin";
  }

  public String getName() {
    return "TopLink Plugin";
  }
}
