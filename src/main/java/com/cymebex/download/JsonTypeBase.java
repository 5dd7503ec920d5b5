/*
 * Holds the Type that JsonParser converts to. The protected constructor reads it from a subclass's
 * type argument, while the private one wraps a known type for forClass, which finds a
 * RequestHandler's request type by scanning its methods. getRawType reduces any such type to a
 * class.
 */
package com.cymebex.download;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a type argument for JsonParser: a subclass such as
 * {@code class Token extends JsonTypeBase<List<AppInfo>>} gives that type from getType().
 */
public class JsonTypeBase<T> {

    private final Type type;

    protected JsonTypeBase() {
        // Needs a direct subclass with a concrete type argument; without one the superclass is not
        // a ParameterizedType and the cast throws.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private JsonTypeBase(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            // e.g. List<String>[] becomes List[].
            return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // Type variables and wildcards fall back to Object, so JsonParser returns their values
        // unconverted.
        return Object.class;
    }

    /**
     * The request type of a RequestHandler: the last parameter of its method that takes
     * (Context, JsBridgeMessage, Callback, request) besides handle.
     */
    public static JsonTypeBase forClass(Class handlerClass) {
        for (Method method : handlerClass.getDeclaredMethods()) {
            Type[] params = method.getGenericParameterTypes();
            // e.g. sendBalance in BalanceHandler yields BaseModel and downloadApp in
            // DownloadAppHandler yields AppInfo; getDeclaredMethods has no set order, so with two
            // such methods either may be chosen.
            if (!method.getName().equals("handle") && params.length == 4 && params[2] == RequestHandler.Callback.class) {
                return new JsonTypeBase(params[3]);
            }
        }
        // Handlers without such a method have their requests parsed as BaseModel.
        return new JsonTypeBase(BaseModel.class);
    }
}
