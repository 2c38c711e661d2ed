/*
 * Hooks Spring's TopLink LocalSessionFactory class into the integration framework by registering a
 * LocalSessionFactoryCBP processor for it during preinit. checkDependencies lets the plugin apply
 * only when both that Spring class and the TopLinkPlugin class can be found. The remaining methods
 * return fixed identifying text.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.ConfigurationFactory;
import org.zeroturnaround.javarebel.Integration;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;

/**
 * Spring plugin that requires org.zeroturnaround.jrebel.integration.toplink.TopLinkPlugin.
 */
public class TopLinkSpringPlugin implements Plugin {

  /**
   * Built once when the class loads, by appending "TopLink-Spring: " to the configured product
   * name.
   */
  public static final String LOG_PREFIX = ConfigurationFactory.getInstance().getProductName() + "TopLink-Spring: ";

	/**
	 * {@inheritDoc}
	 */
	public void preinit() {
    ClassLoader cl = getClass().getClassLoader();

    Integration integration = IntegrationFactory.getInstance();
    // The processor is keyed by the fully qualified class name, so it is tied to that one Spring
    // class.
    integration.addIntegrationProcessor(cl, "org.springframework.orm.toplink.LocalSessionFactory", new LocalSessionFactoryCBP());


	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkDependencies(ClassLoader cl, ClassResourceSource crs) {
    // Both lookups must succeed: the Spring class is found through the resource source,
    // TopLinkPlugin as a .class resource of the given loader.
    return crs.getClassResource("org.springframework.orm.toplink.LocalSessionFactory") != null
      && cl.getResource("org/zeroturnaround/jrebel/integration/toplink/TopLinkPlugin.class") != null;
	}

   public String getId() {
       return "toplink_spring_plugin";
    }

    public String getName() {
       return "TopLink-Spring Plugin";
    }

    public String getDescription() {
       // Returned as HTML list items; the text is concatenated in order.
       return "<li>Reloads a SessionFactory when any of the mapping files or annotated entity classes changes. (Works with non-JPA configuration if using org.springframework.orm.toplink.LocalSessionFactoryBean).</li>"+
               "<li><b>Requires TopLinkPlugin</b>.</li>"+
               "<li>See <a href=\"http://static.springsource.org/spring/docs/2.5.x/api/org/springframework/orm/toplink/LocalSessionFactoryBean.html\">here</a> for additional details.</li>";
    }

    public String  getAuthor() {
       // No author or website value is supplied, so both return null.
       return null;
    }

    public String getWebsite() {
       return null;
    }
}
