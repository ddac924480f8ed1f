// Stand-in for io.realm.exceptions.RealmException: what the in-process Realm stand-in throws when it
// cannot create an object.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
  public RealmException(String detailMessage, Throwable exception) {
    super(detailMessage, exception);
  }
}
