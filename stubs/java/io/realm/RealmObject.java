// Stand-in for io.realm.RealmObject (Realm's Android library needs its native code, which a JVM
// cannot load). Model classes extend it; the in-process Realm stand-in keeps their instances.
package io.realm;

public abstract class RealmObject {
}
