// Stand-in for the backend's search engine: the Lucene-like q strings (field:value, prefix *, boost ^n, AND/OR/NOT, parentheses).
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Search {
    /** A query's score for one document, null when it doesn't match. */
    interface Node {
        Double score(Function<String, List<String>> fields);
    }

    private static final Pattern TOKEN = Pattern.compile("[()]|[^\\s()]+");
    private final List<String> tokens = new ArrayList<>();
    private int pos;

    private Search(String q) {
        Matcher m = TOKEN.matcher(q);
        while (m.find()) tokens.add(m.group());
    }

    /** Parses q; a blank q matches everything. */
    static Node parse(String q) {
        if (q == null || q.isBlank()) return fields -> 0.0;
        return new Search(q).or();
    }

    /** Lower-case words of a text, as the name and crew fields are matched. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private boolean at(String token) {
        return pos < tokens.size() && tokens.get(pos).equals(token);
    }

    private Node or() {
        Node node = and();
        while (at("OR")) {
            pos++;
            Node left = node, right = and();
            node = f -> {
                Double a = left.score(f), b = right.score(f);
                return a == null && b == null ? null : (a == null ? 0 : a) + (b == null ? 0 : b);
            };
        }
        return node;
    }

    private Node and() {
        Node node = not();
        while (pos < tokens.size() && !at("OR") && !at(")")) {
            if (at("AND")) pos++;
            Node left = node, right = not();
            node = f -> {
                Double a = left.score(f), b = a == null ? null : right.score(f);
                return b == null ? null : a + b;
            };
        }
        return node;
    }

    private Node not() {
        if (pos >= tokens.size()) return f -> 0.0;
        String token = tokens.get(pos++);
        if (token.equals("NOT")) {
            Node inner = not();
            return f -> inner.score(f) == null ? 0.0 : null;
        }
        if (token.equals("(")) {
            Node inner = or();
            if (at(")")) pos++;
            return inner;
        }
        return term(token);
    }

    /** field:value[*][^boost]; a bare value is looked up in the name and crew names. */
    private static Node term(String token) {
        double boost = 1;
        int caret = token.lastIndexOf('^');
        if (caret > 0) {
            try {
                boost = Double.parseDouble(token.substring(caret + 1));
                token = token.substring(0, caret);
            } catch (NumberFormatException ignored) {
                // not a boost: the caret is part of the value
            }
        }
        int colon = token.indexOf(':');
        String field = colon < 0 ? "" : token.substring(0, colon);
        String value = colon < 0 ? token : token.substring(colon + 1);
        boolean prefix = value.endsWith("*");
        String wanted = String.join("", words(value));
        double score = boost;
        return f -> {
            for (String v : f.apply(field)) if (prefix ? v.startsWith(wanted) : v.equals(wanted)) return score;
            return null;
        };
    }
}
