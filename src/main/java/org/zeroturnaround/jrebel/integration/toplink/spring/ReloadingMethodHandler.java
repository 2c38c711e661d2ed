/*
 * Forwards each proxied call to a current target object, swapping in a freshly created target
 * whenever the checker reports a change. invoke asks getTarget for the instance, which checks and
 * recreates under the handler's lock, then calls the method reflectively.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.zeroturnaround.bundled.javassist.util.proxy.MethodHandler;
import org.zeroturnaround.javarebel.LoggerFactory;

public class ReloadingMethodHandler implements MethodHandler {

  public interface UpdateChecker {
    public boolean updated();
  }

  public interface Factory {
    public Object create() throws Throwable;
  }

  private final Factory factory;
  private final UpdateChecker checker;
  /**
   * Replaced only inside synchronized getTarget, so reads and swaps share the handler's monitor.
   */
  private Object target;

  public ReloadingMethodHandler(Object target, Factory factory, UpdateChecker checker) {
    this.factory = factory;
    this.checker = checker;
    this.target  = target;
  }

  public Object invoke(Object self, Method thisMethod, Method proceed, Object[] args)
      throws Throwable {
    try {
      return thisMethod.invoke(getTarget(thisMethod), args);
    } catch (InvocationTargetException e) {
      // Unwraps reflection so callers see the target's own exception, not
      // InvocationTargetException.
      throw e.getTargetException();
    }
  }

  // Methods declared on Object never trigger a re-creation; on factory failure the old target is kept.
  public synchronized Object getTarget(Method method) throws Throwable {
    if (!Object.class.equals(method.getDeclaringClass())) {
      if (checker.updated()) {
        try {
          target = factory.create();
        } catch (Throwable t) {
          LoggerFactory.getInstance().error(t);
        }
      }
    }
    return target;
  }

}
