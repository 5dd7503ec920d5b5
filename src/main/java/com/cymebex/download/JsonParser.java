/*
 * Converts between JSON text and Java objects by reflection. toJson walks the value: strings,
 * numbers, booleans and null pass through, collections and maps become arrays and objects, and any
 * other object becomes an object of its fields up the superclass chain. fromJson tokenizes the
 * text and convert maps it onto the requested type: scalars are coerced from numbers or strings,
 * lists are filled using their generic item type, and other classes are built with their
 * no-argument constructor and filled field by field. The parse overloads only delegate.
 */
package com.cymebex.download;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Maps JSON to objects and back by reflection. Fields are named by their JsonField annotation
 * (or their own name); lists become ArrayLists.
 */
public class JsonParser {

    public static String toJson(Object object) throws JSONException {
        // A null object gives the text null, and a bare string comes back without JSON quotes,
        // since String.valueOf adds none.
        return String.valueOf(toJsonValue(object));
    }

    public static Object fromJson(String json, Type type) throws Exception {
        // nextValue reads only the first JSON value; any text after it is ignored.
        return convert(new JSONTokener(json).nextValue(), type);
    }

    public static Object parse(String json, Type type) throws Exception {
        return fromJson(json, type);
    }

    public static Object parse(String json, JsonTypeBase typeBase) throws Exception {
        return fromJson(json, typeBase.getType());
    }

    private static String nameOf(Field field) {
        JsonField alias = field.getAnnotation(JsonField.class);
        // The alias replaces the field name when writing and when reading.
        return alias != null ? alias.name() : field.getName();
    }

    private static boolean skip(Field field) {
        // Static, transient and compiler-generated fields, such as an inner class's outer
        // reference, are left out both ways.
        return (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic();
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection) value) {
                array.put(toJsonValue(item));
            }
            return array;
        } else if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Object entry : ((Map) value).entrySet()) {
                // Keys become strings, so a key 1 is written as "1".
                object.put(String.valueOf(((Map.Entry) entry).getKey()), toJsonValue(((Map.Entry) entry).getValue()));
            }
            return object;
        }
        JSONObject object = new JSONObject();
        // Superclasses are visited after the class, so a superclass field with the same JSON name
        // overwrites the subclass's value.
        for (Class cls = value.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!skip(field)) {
                    field.setAccessible(true);
                    try {
                        object.put(nameOf(field), toJsonValue(field.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new JSONException(e.getMessage());
                    }
                }
            }
        }
        return object;
    }

    private static Object convert(Object value, Type type) throws Exception {
        // A JSON null or a missing value gives null whatever the target type.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class raw = JsonTypeBase.getRawType(type);
        if (raw == String.class) {
            // Any JSON value becomes its text, e.g. the number 5 becomes "5".
            return value.toString();
        } else if (raw == int.class || raw == Integer.class) {
            // Numbers are truncated, e.g. 3.9 gives 3; strings are parsed, and a non-numeric
            // string throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        } else if (raw == long.class || raw == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
        } else if (raw == double.class || raw == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
        } else if (raw == float.class || raw == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString());
        } else if (raw == boolean.class || raw == Boolean.class) {
            // Boolean.valueOf is true only for "true" in any case, so "1" gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        } else if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            // A raw List gets its items as plain JSON values, unconverted.
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            // Throws ClassCastException if the JSON value is not an array.
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), itemType));
            }
            return list;
        } else if (raw == Object.class) {
            // Object keeps the parsed value as it is, e.g. a JSONObject or JSONArray.
            return value;
        }
        // Any other target type needs a JSON object here, or the cast throws.
        JSONObject object = (JSONObject) value;
        // The target class needs a no-argument constructor, which may be private.
        Constructor constructor = raw.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object result = constructor.newInstance();
        for (Class cls = raw; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                String name = nameOf(field);
                // Fields absent from the JSON keep the values the constructor gave them.
                if (!skip(field) && object.has(name)) {
                    Object fieldValue = convert(object.get(name), field.getGenericType());
                    // A null for a primitive field is skipped, so the field keeps its default
                    // rather than set throwing.
                    if (fieldValue != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(result, fieldValue);
                    }
                }
            }
        }
        return result;
    }
}
