// Stand-in for io.realm.RealmConfiguration and its Builder (Realm's Android library needs its native
// code). A configuration only names the in-process store a Realm opens.
package io.realm;

public class RealmConfiguration {
  final String name;

  private RealmConfiguration(String name) {
    this.name = name;
  }

  public static class Builder {
    private String name = "default.realm";

    public Builder name(String filename) {
      this.name = filename;
      return this;
    }

    public RealmConfiguration build() {
      return new RealmConfiguration(name);
    }
  }
}
