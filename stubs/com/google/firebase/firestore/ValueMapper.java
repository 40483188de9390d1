// Stand-in for the Firestore SDK's value conversion (no class of the real SDK): stores whole numbers
// as Long and fractions as Double, fills server timestamps, and maps documents to plain objects
// with public fields (toObject) and objects to field maps (add/set), converting numbers to the
// declared field types, also inside lists such as List<Integer>.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts values between the form that StoreServer keeps and what callers pass in or read back.
 * On the way in, normalize and normalizeMap turn whole numbers into Long, Double and Float into
 * Double, enums into their names, and arrays and collections into lists. Other objects become maps
 * of their public instance fields, and FieldValue markers become a Date of the given server time
 * once it is not null. On the way out, deepCopy gives fresh maps, lists and dates. toObject builds
 * an object through its no-argument constructor and fills its public non-final fields through
 * convert, while compareValues orders mixed values by type rank first.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    // ---------------------------------------------------------------- writing

    /**
     * A field map as stored: numbers widened, server timestamps filled with serverTime (kept as
     * they are while serverTime is null, for the store to fill).
     */
    static Map<String, Object> normalizeMap(Map<?, ?> data, Date serverTime) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            result.put(String.valueOf(entry.getKey()), normalize(entry.getValue(), serverTime));
        }
        return result;
    }

    static Object normalize(Object value, Date serverTime) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof FieldValue) {
            return serverTime == null ? value : new Date(serverTime.getTime());
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            return normalizeMap((Map<?, ?>) value, serverTime);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(normalize(item, serverTime));
            }
            return list;
        }
        if (value instanceof DocumentReference) {
            return value;
        }
        // An array is stored here as a list, whereas the Firestore SDK refuses to serialize arrays
        // and asks for lists instead.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(normalize(Array.get(value, i), serverTime));
            }
            return list;
        }
        return normalizeMap(fromObject(value), serverTime);
    }

    /**
     * Public fields of a plain object. A null Date field marked @ServerTimestamp asks for the
     * server's time.
     */
    static Map<String, Object> fromObject(Object object) {
        if (object instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                result.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return result;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        // Only public fields are read here; the Firestore SDK's mapper also reads public getters.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(object);
                if (value == null && field.isAnnotationPresent(ServerTimestamp.class)) {
                    value = FieldValue.serverTimestamp();
                }
                result.put(field.getName(), value);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot read field " + field.getName(), e);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- reading

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> data) {
        return (Map<String, Object>) copy(data);
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) value) {
                result.add(copy(item));
            }
            return result;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Only public fields are filled here; the Firestore SDK's mapper also uses public
            // setters.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                if (!data.containsKey(field.getName())) {
                    continue;
                }
                Object value = convert(data.get(field.getName()), field.getGenericType(), field.getName());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.set(object, value);
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName() + " needs a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map a document to " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type, String name) {
        if (value == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return value;
        }
        if (raw == int.class || raw == Integer.class) {
            return number(value, name).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return number(value, name).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number(value, name).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number(value, name).floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return number(value, name).shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return number(value, name).byteValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw new RuntimeException("Field " + name + " is not a boolean: " + value);
        }
        if (raw == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw new RuntimeException("Field " + name + " is not a string: " + value);
        }
        if (raw == Date.class) {
            if (value instanceof Date) {
                return new Date(((Date) value).getTime());
            }
            throw new RuntimeException("Field " + name + " is not a timestamp: " + value);
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) raw, String.valueOf(value));
        }
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            Type itemType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(convert(item, itemType, name));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), valueType, name));
            }
            return map;
        }
        if (raw.isInstance(value)) {
            return value;
        }
        if (value instanceof Map) {
            return toObject((Map<String, Object>) value, raw);
        }
        throw new RuntimeException("Field " + name + " cannot hold " + value);
    }

    private static Number number(Object value, String name) {
        if (value instanceof Number) {
            return (Number) value;
        }
        throw new RuntimeException("Field " + name + " is not a number: " + value);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (arguments.length > index) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    // ---------------------------------------------------------------- ordering

    /** Firestore's order across types: null, booleans, numbers, timestamps, strings, the rest. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
