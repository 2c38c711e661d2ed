// Stand-in for TopLink 10.1.3's Connector: empty, only loaded by the verifier of Spring's bytecode.
package oracle.toplink.sessions;

public interface Connector {
}
