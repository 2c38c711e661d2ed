/*
 * Builds the proxied SessionFactory returned by the patched LocalSessionFactory. A
 * SessionFactoryFactory brackets the factory's own createSessionFactory call with beginConf and
 * endConf. It runs once immediately for the first target, and the same instance is kept by
 * SessionFactoryMethodHandler for later rebuilds, with the LocalSessionFactory as the monitored
 * configuration key.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import org.springframework.orm.toplink.LocalSessionFactory;
import org.springframework.orm.toplink.SessionFactory;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResourceManager;
import org.zeroturnaround.javarebel.integration.util.MiscUtil;

public class SessionFactoryWrapper {
	
	private static final Logger log = LoggerFactory.getInstance();
	
	public static SessionFactory createSessionFactory(final LocalSessionFactory factory) throws Throwable {
		
		SessionFactoryMethodHandler.SessionFactoryFactory sff = new SessionFactoryMethodHandler.SessionFactoryFactory() {
			public SessionFactory create() {
	  			// The finally block always calls endConf, even when session factory creation
	  			// throws.
	  			MonitoredResourceManager.beginConf(factory);
				try {
					return factory.createSessionFactory();
				} finally {
					MonitoredResourceManager.endConf();
				}
			}
		};
		
		
		SessionFactory initial = sff.create();
	
		if (log.isTraceEnabled()) {
			log.trace(TopLinkSpringPlugin.LOG_PREFIX + "Wrapping new " + MiscUtil.identityToString(initial));
		}
		
	    // Passing factory as conf means change checks are keyed on this LocalSessionFactory
	    // instance.
	    SessionFactoryMethodHandler mh = new SessionFactoryMethodHandler(factory, initial, sff);
	    return TopLinkProxyUtil.createProxy(initial, mh);
	}
	
}
