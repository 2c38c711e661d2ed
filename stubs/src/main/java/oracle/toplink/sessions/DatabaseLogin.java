// Stand-in for TopLink 10.1.3's DatabaseLogin: the user name a session logs in with.
package oracle.toplink.sessions;

public class DatabaseLogin {
  private final String userName;

  public DatabaseLogin(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }
}
