// Stand-in for Realm Java's DynamicRealm; the store has no schema on disk, so no migration gets one.
package io.realm;

public class DynamicRealm {
}
