// Stand-in for TopLink 10.1.3's session class: holds its login and whether it is logged in; no database.
package oracle.toplink.publicinterface;

import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.DatabaseSession;

public class Session implements DatabaseSession {
  private final DatabaseLogin login;
  private boolean connected;

  public Session(DatabaseLogin login) {
    this.login = login;
  }

  public DatabaseLogin getLogin() {
    return login;
  }

  public void login() {
    connected = true;
    System.out.println("TopLink session of " + login.getUserName() + ": login successful");
  }

  public void logout() {
    connected = false;
    System.out.println("TopLink session of " + login.getUserName() + ": logout successful");
  }

  public boolean isConnected() {
    return connected;
  }

  public void release() {
  }
}
