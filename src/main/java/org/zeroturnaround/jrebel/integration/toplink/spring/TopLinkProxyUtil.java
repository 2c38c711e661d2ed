/*
 * Builds javassist proxies that stand in for a TopLink SessionFactory or Session and send their
 * calls to a given MethodHandler. The SessionFactory path builds and instantiates the proxy class
 * itself, while the Session path hands everything to ProxyUtil.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import java.lang.reflect.Constructor;

import oracle.toplink.sessions.Session;

import org.springframework.orm.toplink.SessionFactory;
import org.zeroturnaround.bundled.javassist.util.proxy.MethodHandler;
import org.zeroturnaround.bundled.javassist.util.proxy.ProxyObject;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.util.ProxyUtil;

/**
 * Constructs intercepted objects for TopLink integration.
 * 
 */
class TopLinkProxyUtil {
  private static final Logger log = LoggerFactory.getInstance();
  
  public static SessionFactory createProxy(SessionFactory target, MethodHandler handler) throws Throwable {
    try {
      Class proxyClass = ProxyUtil._createProxyClass(target.getClass());
      // Only the first declared constructor is used, and it is called with a single null argument,
      // so it must take exactly one reference-type parameter.
      Constructor constructor = proxyClass.getDeclaredConstructors()[0];
      if (log.isTraceEnabled()) {
        log.trace(TopLinkSpringPlugin.LOG_PREFIX + "Using constructor " + constructor);
      }
      SessionFactory proxyObject = (SessionFactory) constructor.newInstance(new Object[] {null});
      ((ProxyObject) proxyObject).setHandler(handler);
      return proxyObject;
    } catch (Exception e) {
      // The failure is logged, then rethrown unchanged, so callers still receive the original
      // exception.
      log.errorEcho(e);
      throw e;
    }
  }

  public static Session createProxy(Session target, MethodHandler handler) throws Throwable {
    // Only the runtime class of target is passed on, together with the handler.
    return (Session) ProxyUtil.createProxy(target.getClass(), handler);
  }
}
