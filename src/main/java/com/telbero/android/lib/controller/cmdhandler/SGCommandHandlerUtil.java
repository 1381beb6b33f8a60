package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.log.Logger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks commands against their specifications and reads their parameters.
 * <p>
 * A specification maps each parameter name to what its value must be: a class (String.class,
 * Double.class, Boolean.class, Map.class, List.class, Object.class for anything), a nested
 * specification map for a map value, or a one-item list holding the specification of every item of
 * a list value. A name starting with "+" is optional; a name starting with "!" must hold a list.
 * Parameters that the specification does not name are allowed.
 */
public final class SGCommandHandlerUtil {

    private static final String TAG = SGCommandHandlerUtil.class.getSimpleName();

    private SGCommandHandlerUtil() {
    }

    /**
     * @return the version in the form used in class names: "21.0" gives "21_0", "4" gives "4_0"
     */
    public static String createLocalVersionString(String version) {
        if (version == null) {
            return null;
        }
        String local = version.trim().replace('.', '_');
        return local.contains("_") ? local : local + "_0";
    }

    /**
     * @return the specification of a command collection: {"ver": String, "cmds": [{"c": String, "+p": Map}]}
     */
    public static Map<String, Object> getCommandCollectionSpecification() {
        // Each item holds a string command "c" and optionally a map "p". "!cmds" must be a list of
        // such items.
        Map<String, Object> command = new HashMap<>();
        command.put("c", String.class);
        command.put("+p", Map.class);
        List<Object> commands = new ArrayList<>();
        commands.add(command);
        Map<String, Object> collection = new HashMap<>();
        collection.put("ver", String.class);
        collection.put("!cmds", commands);
        return collection;
    }

    /**
     * @param parameters the parameters to check
     * @param specification the specification (see the class comment)
     * @param name the name of the command, for the log
     * @return whether the parameters meet the specification
     */
    public static boolean isValidBySpecification(Map<String, Object> parameters, Object specification, String name) {
        // The top level must be a map specification. Null parameters then fail, since they are no
        // map.
        if (!(specification instanceof Map)) {
            Logger.warning(TAG, "No valid specification for '" + name + "'");
            return false;
        }
        return matches(parameters, specification, name);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object value, Object specification, String name) {
        // isInstance fails on null and does no conversion: an Integer fails Double.class.
        if (specification instanceof Class) {
            if (!((Class<?>) specification).isInstance(value)) {
                Logger.warning(TAG, "'" + name + "' is not a " + ((Class<?>) specification).getSimpleName() + ": " + value);
                return false;
            }
            return true;
        }
        if (specification instanceof Map) {
            if (!(value instanceof Map)) {
                Logger.warning(TAG, "'" + name + "' is not a map: " + value);
                return false;
            }
            Map<String, Object> values = (Map<String, Object>) value;
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) specification).entrySet()) {
                String key = entry.getKey();
                // Only the first character counts as a prefix, so a name can't be both optional
                // and a list.
                boolean optional = key.startsWith("+");
                boolean list = key.startsWith("!");
                if (optional || list) {
                    key = key.substring(1);
                }
                Object item = values.get(key);
                // A key present with a null value counts as missing.
                if (item == null) {
                    if (!optional) {
                        Logger.warning(TAG, "'" + name + "' lacks '" + key + "'");
                        return false;
                    }
                } else if ((list && !(item instanceof List)) || !matches(item, entry.getValue(), name + "." + key)) {
                    // Stops at the first mismatch, so only that one is logged. With "!", the list
                    // check comes before matching the value against its specification.
                    return false;
                }
            }
            return true;
        }
        if (specification instanceof List) {
            if (!(value instanceof List)) {
                Logger.warning(TAG, "'" + name + "' is not a list: " + value);
                return false;
            }
            List<Object> itemSpecifications = (List<Object>) specification;
            // Only the first item specification is used; an empty one accepts any items.
            if (!itemSpecifications.isEmpty()) {
                for (Object item : (List<Object>) value) {
                    if (!matches(item, itemSpecifications.get(0), name + "[]")) {
                        return false;
                    }
                }
            }
            return true;
        }
        // A null specification accepts any value; a specification of any other kind rejects it.
        return specification == null;
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * @return the number under the key as an int, 0 if there is none
     */
    public static int getIntValue(String key, Map<String, Object> parameters) {
        Object value = parameters == null ? null : parameters.get(key);
        // intValue truncates, so 2.9 gives 2. A non-number such as "3" gives 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * @return the items of the list under the key that are of the given type, null if there is no
     * list
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] getArrayValue(String key, Map<String, Object> parameters, Class<T> type) {
        Object value = parameters == null ? null : parameters.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        List<T> items = new ArrayList<>();
        for (Object item : (List<Object>) value) {
            // Items of other types are dropped: [1, "a"] with String.class gives ["a"]. When none
            // match, the result is an empty array, not null.
            if (type.isInstance(item)) {
                items.add((T) item);
            }
        }
        return items.toArray((T[]) Array.newInstance(type, items.size()));
    }
}
