// Stand-in for Realm's RealmList: Realm's engine is a native library built for Android devices
// only. Here it is a plain list; the store copies it element by element.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
