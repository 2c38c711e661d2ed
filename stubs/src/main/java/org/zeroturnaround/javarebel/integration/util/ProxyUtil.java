// Stand-in for the host's proxy helper: javassist subclass proxies whose calls go to a MethodHandler.
package org.zeroturnaround.javarebel.integration.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.ProxyFactory;
import javassist.util.proxy.ProxyObject;

public class ProxyUtil {
  public static Class _createProxyClass(Class superclass) {
    ProxyFactory factory = new ProxyFactory();
    factory.setSuperclass(superclass);
    return factory.createClass();
  }

  /** The proxy's constructor gets null or zero for each argument. */
  public static Object createProxy(Class superclass, MethodHandler handler) throws Exception {
    Constructor constructor = _createProxyClass(superclass).getDeclaredConstructors()[0];
    Class[] types = constructor.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      args[i] = Array.get(Array.newInstance(types[i], 1), 0);
    }
    ProxyObject proxy = (ProxyObject) constructor.newInstance(args);
    proxy.setHandler(handler);
    return proxy;
  }
}
