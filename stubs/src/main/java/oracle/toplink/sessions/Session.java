// Stand-in for TopLink 10.1.3's Session: the members that Spring and the plug-in's users call.
package oracle.toplink.sessions;

public interface Session {
  DatabaseLogin getLogin();

  void release();
}
