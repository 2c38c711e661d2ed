// Stand-in for TopLink 10.1.3's unchecked base exception.
package oracle.toplink.exceptions;

public class TopLinkException extends RuntimeException {
  public TopLinkException(Throwable cause) {
    super(cause);
  }
}
