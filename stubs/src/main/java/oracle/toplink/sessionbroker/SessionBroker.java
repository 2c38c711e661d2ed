// Stand-in for TopLink 10.1.3's SessionBroker: empty, only named by Spring's instanceof check.
package oracle.toplink.sessionbroker;

public interface SessionBroker {
}
