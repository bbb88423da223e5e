package tv.athena.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for generic types, used when reading the declared types of service methods
 * and their parameters.
 */
public final class ClazzTypeUtils {

    private ClazzTypeUtils() {
    }

    /** The class behind {@code type}: List for List&lt;String&gt;, String[] for String[]. */
    public static Class<?> getRawType(Type type) {
        if (type == null) throw new NullPointerException("type == null");
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type + " of class " + type.getClass().getName());
    }

    /**
     * Type argument {@code index} of {@code type}; for a wildcard like {@code ? extends Foo} its
     * upper bound Foo.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * The generic form of {@code toResolve} as seen from {@code context} (whose raw class is
     * {@code rawType}), e.g. Map&lt;String, String&gt; for a HashMap&lt;String, String&gt;
     * parameter: the type variables {@code context} binds are replaced by its arguments.
     */
    public static Type getSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        if (!toResolve.isAssignableFrom(rawType)) throw new IllegalArgumentException();
        if (toResolve == rawType) return context;
        return resolve(context, rawType, getGenericSupertype(context, rawType, toResolve));
    }

    private static Type resolve(Type context, Class<?> rawType, Type type) {
        if (type instanceof TypeVariable<?> && ((TypeVariable<?>) type).getGenericDeclaration() instanceof Class<?>) {
            Class<?> declaredBy = (Class<?>) ((TypeVariable<?>) type).getGenericDeclaration();
            Type declared = getGenericSupertype(context, rawType, declaredBy);
            if (!(declared instanceof ParameterizedType)) return type;
            Type bound = ((ParameterizedType) declared).getActualTypeArguments()[java.util.Arrays.asList(declaredBy.getTypeParameters()).indexOf(type)];
            return bound.equals(type) ? type : resolve(context, rawType, bound);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) arguments[i] = resolve(context, rawType, arguments[i]);
            return new ParameterizedType() {
                public Type[] getActualTypeArguments() { return arguments.clone(); }
                public Type getRawType() { return parameterized.getRawType(); }
                public Type getOwnerType() { return parameterized.getOwnerType(); }
            };
        }
        return type;
    }

    private static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) return context;
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] generic = rawType.getGenericInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == toResolve) {
                    return generic[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(generic[i], interfaces[i], toResolve);
                }
            }
        }
        if (!rawType.isInterface()) {
            while (rawType != Object.class) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == null) break;
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass();
                } else if (toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }
        return toResolve;
    }

    /**
     * The first type argument of {@code type} (Foo for IRequest&lt;Foo&gt;); for a plain class, the
     * first type argument of its generic superclass or interfaces; Object when there is none.
     */
    public static Type getGenericType(Type type) {
        if (type instanceof ParameterizedType) {
            return getParameterUpperBound(0, (ParameterizedType) type);
        }
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            for (Type t : clazz.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return getParameterUpperBound(0, (ParameterizedType) t);
                }
            }
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return getParameterUpperBound(0, (ParameterizedType) superType);
            }
        }
        return Object.class;
    }

    /**
     * What a service method's call delivers: the type argument of its generic return type, e.g.
     * Foo for IRequest&lt;Foo&gt; or Deferred&lt;Foo&gt; (see {@link #getGenericType(Type)}).
     */
    public static Type getCallResponseType(Type returnType) {
        return getGenericType(returnType);
    }

    /** A service must be a plain interface: not a class and extending no other interface. */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }
}
