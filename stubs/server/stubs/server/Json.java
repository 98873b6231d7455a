// Stand-in for the app's server (and for the forecast service): NOT the real one.
// A minimal JSON reader/writer for it, because org.json is not on the server's class path.
package stubs.server;

import java.math.BigDecimal;
import java.util.*;

/** Objects read as LinkedHashMap (key order kept), arrays as ArrayList, numbers as BigDecimal. */
final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        p.ws();
        if (p.i != p.s.length()) throw p.err("trailing text");
        return v;
    }

    private IllegalArgumentException err(String m) { return new IllegalArgumentException("JSON: " + m + " at " + i); }

    private void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }

    private boolean eat(char c) {
        ws();
        boolean ok = i < s.length() && s.charAt(i) == c;
        if (ok) i++;
        return ok;
    }

    private void expect(char c) { if (!eat(c)) throw err("'" + c + "' expected"); }

    private Object value() {
        ws();
        if (i >= s.length()) throw err("unexpected end");
        char c = s.charAt(i);
        if (c == '"') return string();
        if (eat('{')) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (eat('}')) return m;
            do {
                ws();
                if (i >= s.length() || s.charAt(i) != '"') throw err("key expected");
                String k = string();
                expect(':');
                m.put(k, value());
            } while (eat(','));
            expect('}');
            return m;
        }
        if (eat('[')) {
            List<Object> a = new ArrayList<Object>();
            if (eat(']')) return a;
            do a.add(value()); while (eat(','));
            expect(']');
            return a;
        }
        for (String w : new String[]{"true", "false", "null"}) {
            if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        }
        // Numbers are read leniently: any run of sign, digit, dot and exponent characters that
        // BigDecimal accepts is taken, so text such as "+1" or "01" parses here although strict
        // JSON refuses it.
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        try { return new BigDecimal(s.substring(start, i)); } catch (NumberFormatException e) { throw err("bad value"); }
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        i++;
        while (true) {
            if (i >= s.length()) throw err("unterminated string");
            char c = s.charAt(i++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = i < s.length() ? s.charAt(i++) : ' ';
            int k = "bfnrt".indexOf(e);
            if (k >= 0) b.append("\b\f\n\r\t".charAt(k));
            else if (e == '"' || e == '\\' || e == '/') b.append(e);
            else if (e == 'u' && i + 4 <= s.length()) { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
            else throw err("bad escape");
        }
    }

    /** An object from key, value, key, value, ... (keys kept in order). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String write(Object v) { return write(new StringBuilder(), v).toString(); }

    private static StringBuilder write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof BigDecimal) {
            BigDecimal d = (BigDecimal) v;
            b.append(d.scale() < 0 ? d.toPlainString() : d.toString());
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) b.append("null");
            else if (d == Math.rint(d) && Math.abs(d) < 1e15) b.append((long) d);
            else b.append(d);
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else if (v instanceof Map || v instanceof Collection) {
            boolean map = v instanceof Map, first = true;
            b.append(map ? '{' : '[');
            for (Object o : map ? ((Map<?, ?>) v).entrySet() : (Collection<?>) v) {
                if (!first) b.append(',');
                first = false;
                if (map) {
                    quote(b, String.valueOf(((Map.Entry<?, ?>) o).getKey()));
                    b.append(':');
                    o = ((Map.Entry<?, ?>) o).getValue();
                }
                write(b, o);
            }
            b.append(map ? '}' : ']');
        } else {
            quote(b, v.toString());
        }
        return b;
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }
}
