// Stand-in for Realm's RealmObjectSchema: Realm's engine is a native library built for Android
// devices only. It records a class's field names; stored objects keep the fields of their Java
// class, so adding or removing a field changes only this record.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    private final Set<String> fieldNames = new LinkedHashSet<>();

    RealmObjectSchema(Class<?> clazz) {
        className = clazz.getSimpleName();
        for (Field field : Realm.fields(clazz)) fieldNames.add(field.getName());
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fieldNames);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fieldNames.remove(fieldName);
        return this;
    }
}
