// Stand-in for TopLink 10.1.3's SessionManager: reads sessions from a plain XML resource, e.g.
// <toplink-sessions><session><name>Session</name><login><user-name>scott</user-name></login></session></toplink-sessions>
package oracle.toplink.tools.sessionmanagement;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.toplink.exceptions.TopLinkException;
import oracle.toplink.publicinterface.Session;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.tools.sessionconfiguration.XMLLoader;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SessionManager {
  /** @return a new session named sessionName in the loader's resource, or null where there is none */
  public Session getSession(XMLLoader loader, String sessionName, ClassLoader classLoader, boolean shouldLogin, boolean shouldRefresh) {
    try (InputStream in = classLoader.getResource(loader.getResourcePath()).openStream()) {
      NodeList sessions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("session");
      for (int i = 0; i < sessions.getLength(); i++) {
        Element session = (Element) sessions.item(i);
        if (sessionName.equals(text(session, "name"))) {
          return new Session(new DatabaseLogin(text(session, "user-name")));
        }
      }
      return null;
    } catch (Exception e) {
      throw new TopLinkException(e);
    }
  }

  private static String text(Element parent, String tag) {
    return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
