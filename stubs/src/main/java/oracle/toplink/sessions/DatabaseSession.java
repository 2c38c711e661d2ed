// Stand-in for TopLink 10.1.3's DatabaseSession: a session that logs in and out.
package oracle.toplink.sessions;

public interface DatabaseSession extends Session {
  void login();

  void logout();

  boolean isConnected();
}
