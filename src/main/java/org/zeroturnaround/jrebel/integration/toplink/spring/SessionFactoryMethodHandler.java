/*
 * Serves as the proxy handler behind a wrapped Spring TopLink SessionFactory. It forwards plain
 * calls to the current target factory and treats every method whose name starts with "create" as a
 * session request. For those, it first asks updated() whether the monitored configuration changed,
 * rebuilding the target through SessionFactoryFactory if so. Each returned Session is wrapped
 * again with a ReloadingMethodHandler that shares the same rebuild step and uses this handler as
 * its update checker. The target field is the only mutable state and is read and replaced under
 * this handler's lock.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import oracle.toplink.sessions.Session;

import org.springframework.orm.toplink.SessionFactory;
import org.zeroturnaround.bundled.javassist.util.proxy.MethodHandler;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.jrebel.integration.toplink.spring.ReloadingMethodHandler.Factory;
import org.zeroturnaround.jrebel.integration.toplink.spring.ReloadingMethodHandler.UpdateChecker;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResourceManager;
import org.zeroturnaround.javarebel.integration.util.MiscUtil;

/**
 * conf is only ever passed to MonitoredResourceManager.modified; sff supplies a fresh target on
 * each rebuild.
 */
class SessionFactoryMethodHandler implements MethodHandler, UpdateChecker {

  public interface SessionFactoryFactory {
    SessionFactory create();
  }

  static final Logger log = LoggerFactory.getInstance();
  private final Object conf;
  private final SessionFactoryFactory sff;
  private SessionFactory target;

  public SessionFactoryMethodHandler(Object conf, SessionFactory initialTarget, SessionFactoryFactory sff) {
    this.conf = conf;
    this.sff = sff;
    this.target = initialTarget;
  }

  /**
   * Synchronized so that reads from other threads see a target replaced inside invokeCreate's
   * factory.
   */
  private synchronized SessionFactory getTarget() {
    return target;
  }

  /**
   * self and proceed are ignored; every call is re-dispatched by reflection on the current target.
   */
  public Object invoke(Object self, final Method thisMethod, Method proceed, final Object[] args) throws Throwable {
    if (thisMethod.getName().startsWith("create")) {
      return invokeCreate(thisMethod, args);
    } else {
      return invokeInternal(thisMethod, args);
    }
  }

  private Object invokeCreate(final Method method, final Object[] args) throws Throwable {
    // Replaces the target and creates the session while holding the lock, so no other call sees
    // the new factory before its first session exists.
    Factory sessionFactory = new Factory() {
      public Object create() throws Throwable {
        synchronized (SessionFactoryMethodHandler.this) {
          target = sff.create();
          if (log.isTraceEnabled()) {
            log.trace(TopLinkSpringPlugin.LOG_PREFIX + "Recreating Session (" + method.getName() + ")");
          }
          return invokeInternal(method, args);
        }
      }
    };

    // Every create-prefixed method's result is cast to Session.
    Session result;
    if (updated()) {
      result = (Session) sessionFactory.create();
    } else {
      result = (Session) invokeInternal(method, args);
    }

    if (log.isTraceEnabled()) {
      log.trace(TopLinkSpringPlugin.LOG_PREFIX + "Wrapping new " + MiscUtil.identityToString(result));
    }
    
    // The same factory is handed to the session proxy, so a later rebuild from there also replaces
    // this handler's target.
    MethodHandler mh = new ReloadingMethodHandler(result, sessionFactory, this);
    return TopLinkProxyUtil.createProxy(result, mh);
  }

  private Object invokeInternal(final Method method, final Object[] args) throws Throwable {
    try {
      // Unwrapping the InvocationTargetException lets callers see the original exception from the
      // target rather than a reflection wrapper.
      return method.invoke(getTarget(), args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * @return true if LocalSessionFactory settings have changed and session must be recreated
   */
  public boolean updated() {
    // A non-empty set of modified resources is the only signal for a rebuild; an empty set keeps
    // the current target.
    Set< ? > modified = MonitoredResourceManager.modified(conf);
    if (modified.size() > 0) {
      log.echo(TopLinkSpringPlugin.LOG_PREFIX + "Reconfiguring SeesionFactory due to changes in " + modified);
    }
    return (modified.size() > 0);
  }
}
