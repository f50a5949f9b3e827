/*
 * Stand-in for Realm's base class of stored objects (see Realm in this folder).
 */
package io.realm;

/**
 * Empty here, unlike Realm's class, which has members such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
