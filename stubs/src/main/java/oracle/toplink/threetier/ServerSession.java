// Stand-in for TopLink 10.1.3's ServerSession: empty, only named by Spring's instanceof check.
package oracle.toplink.threetier;

public interface ServerSession {
}
