// Stand-in for the backend's JSON layer: Moshi's generic Map/List adapters, with whole numbers read back as Long.
package stubs.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class);

    private Json() {
    }

    static Object parse(String text) throws IOException {
        return whole(ADAPTER.fromJson(text));
    }

    static String write(Object value) {
        return ADAPTER.toJson(value);
    }

    /** An object from name/value pairs; null values are left out when written. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object value) {
        return value == null ? List.of() : (List<Object>) value;
    }

    static int num(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static Object whole(Object value) {
        if (value instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return d.longValue();
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) k, whole(v)));
            return out;
        }
        if (value instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            l.forEach(v -> out.add(whole(v)));
            return out;
        }
        return value;
    }
}
