/*
 * Patches the Spring TopLink LocalSessionFactory class so that its createSessionFactory method
 * first checks MonitoredResourceManager.getConf() and, when it is null, returns the proxy built by
 * SessionFactoryWrapper instead of running its own body. The wrapper later calls
 * createSessionFactory again between beginConf and endConf, and that inner call reaches the
 * original body only when getConf() is non-null there.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResourceManager;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

public class LocalSessionFactoryCBP extends CacheAwareJavassistClassBytecodeProcessor {

  /**
   * Process org/springframework/orm/toplink/LocalSessionFactory.class.
   * 
   * In LocalSessionFactory.createSessionFactory() insert
   *   {  if (MonitoredResourceManager.getConf() == null)
   *        return SessionFactoryWrapper.createSessionFactory(this);
   *      ...
   *   }
   * 
   * In that SessionFactoryWrapper will handle settings monitoring and
   * replacing sessions after monitored changes occur.
   * 
   */
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // Only the method declared on this class is looked up, so an inherited createSessionFactory is
    // never patched.
    CtMethod createSessionFactory = ctClass.getDeclaredMethod("createSessionFactory");
    // The Javassist source uses the fully qualified class names from getName() so it compiles in
    // the patched class, and this there refers to the LocalSessionFactory instance.
    createSessionFactory.insertBefore("{" +
      "  if (" + MonitoredResourceManager.class.getName() + ".getConf() == null)" +
      "    return " + SessionFactoryWrapper.class.getName() + ".createSessionFactory(this);" +
      "}");
  }
}
