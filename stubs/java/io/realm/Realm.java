// Stand-in for io.realm.Realm (Realm's Android library needs its native code, which a JVM cannot load).
// A small in-process store: each configuration name holds the objects committed to it, kept for as long
// as the process lives. Objects created inside a write transaction are kept when it commits. Open
// instances are counted per configuration until they are closed.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
  private static final Map<String, List<RealmObject>> stores = new HashMap<>();
  private static final Map<String, Integer> openCounts = new HashMap<>();
  private static RealmConfiguration defaultConfiguration;

  final List<RealmObject> store;
  private final String name;
  private boolean closed;
  private List<RealmObject> transaction;

  private Realm(List<RealmObject> store, String name) {
    this.store = store;
    this.name = name;
  }

  /**
   * This does nothing here; the real Realm.init also sets a default configuration, so here
   * getDefaultInstance throws until setDefaultConfiguration is called.
   */
  public static synchronized void init(Context context) {
  }

  public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
    defaultConfiguration = configuration;
  }

  public static synchronized Realm getDefaultInstance() {
    if (defaultConfiguration == null) {
      throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
    }
    List<RealmObject> store = stores.get(defaultConfiguration.name);
    if (store == null) {
      store = new ArrayList<>();
      stores.put(defaultConfiguration.name, store);
    }
    openCounts.merge(defaultConfiguration.name, 1, Integer::sum);
    return new Realm(store, defaultConfiguration.name);
  }

  public static synchronized RealmConfiguration getDefaultConfiguration() {
    return defaultConfiguration;
  }

  public static synchronized int getGlobalInstanceCount(RealmConfiguration configuration) {
    return openCounts.getOrDefault(configuration.name, 0);
  }

  public void close() {
    synchronized (Realm.class) {
      if (!closed) {
        closed = true;
        openCounts.merge(name, -1, Integer::sum);
      }
    }
  }

  public void beginTransaction() {
    if (transaction != null) {
      throw new IllegalStateException("The Realm is already in a write transaction.");
    }
    transaction = new ArrayList<>();
  }

  public <E extends RealmObject> E createObject(Class<E> clazz) {
    if (transaction == null) {
      throw new IllegalStateException("Cannot create an object outside a write transaction.");
    }
    E object;
    try {
      object = clazz.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RealmException("Could not create an object of " + clazz.getName(), e);
    }
    transaction.add(object);
    return object;
  }

  public void commitTransaction() {
    if (transaction == null) {
      throw new IllegalStateException("Not in a write transaction.");
    }
    synchronized (Realm.class) {
      store.addAll(transaction);
    }
    transaction = null;
  }
}
