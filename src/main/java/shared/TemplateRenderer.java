/*
 * Every render parses the template string afresh into TemplateNode trees, with no cache, and
 * renderNodes then walks the tree with a stack of contexts whose top is the innermost value.
 * Sections push the value they enter and pop it afterwards. Partials are parsed when they are
 * reached and rendered against the same stack. Lambda values receive a TemplateNode.Section and
 * render on their own. Name lookup reads only Maps, JsonNodes and Lists.
 */
package shared;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders Mustache templates: {{name}} and {{{name}}} (dotted names are looked up from the innermost
 * context outwards), {{#name}}...{{/name}} sections (repeated for lists, entered for maps, kept for
 * true values, handed to the value when it is a helper), {{^name}}...{{/name}} inverted sections,
 * {{>name}} partials and {{! comments}}. Values are written as they are (no HTML escaping): the results
 * go to text views, URLs and JSON.
 */
public class TemplateRenderer {

    /** A value that renders the section it is reached by itself. */
    public interface Lambda {
        void call(TemplateNode.Section section, Object context, Writer writer) throws IOException;
    }

    /** A helper written as {@code execute(section, context, writer)}. */
    public abstract static class Helper implements Lambda {
        public abstract void execute(TemplateNode.Section section, Object context, Writer writer) throws IOException;

        @Override
        public void call(TemplateNode.Section section, Object context, Writer writer) throws IOException {
            execute(section, context, writer);
        }
    }

    /** Renders {@code template} with {@code values}; an absent template renders as "". */
    public static String render(String template, Object values) {
        // No partials are passed, so a {{>name}} tag renders nothing here.
        return render(template, Collections.<String, Object>emptyMap(), values);
    }

    /** Renders {@code template} with {@code values}, taking {{>name}} partials from {@code partials}. */
    public static String render(String template, Map<String, ?> partials, Object values) {
        if (template == null) {
            return "";
        }
        ArrayDeque<Object> stack = new ArrayDeque<>();
        // With null values the stack stays empty, so every name resolves to null and writes
        // nothing.
        if (values != null) {
            stack.push(values);
        }
        StringWriter writer = new StringWriter();
        try {
            renderNodes(parse(template), stack, partials == null ? Collections.<String, Object>emptyMap() : partials, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }

    /**
     * renderTemplate, execute, evaluate, resolve and call all return exactly what render(template,
     * values) returns.
     */
    public static String renderTemplate(String template, Object values) {
        return render(template, values);
    }

    public static String execute(String template, Object values) {
        return render(template, values);
    }

    public static String evaluate(String template, Object context) {
        return render(template, context);
    }

    public static String resolve(String template, Object context) {
        return render(template, context);
    }

    public static String call(String template, Object context) {
        return render(template, context);
    }

    /** Renders every value of {@code map} that is text, keeping the others. */
    public static Map<String, Object> renderMap(Map<String, Object> map, Object values) {
        // LinkedHashMap keeps the input's key order; values that are not text, nested maps
        // included, pass through untouched.
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            out.put(entry.getKey(), value instanceof String ? render((String) value, values) : value);
        }
        return out;
    }

    /**
     * Builds the tree in one left-to-right scan. open holds the enclosing node lists and sections
     * holds the matching {name, type, position after the opening tag}, so the two stacks always
     * grow and shrink together.
     */
    static List<TemplateNode> parse(String template) {
        List<List<TemplateNode>> open = new ArrayList<>();
        List<Object[]> sections = new ArrayList<>();
        List<TemplateNode> nodes = new ArrayList<>();
        int pos = 0;
        while (pos < template.length()) {
            int start = template.indexOf("{{", pos);
            if (start < 0) {
                break;
            }
            boolean triple = template.startsWith("{{{", start);
            // A triple tag searches for "}}}", so {{{a}}} is not cut short at its first "}}".
            int end = template.indexOf(triple ? "}}}" : "}}", start);
            // An unclosed "{{" stops the scan, and the rest, tag included, is kept as text below.
            if (end < 0) {
                break;
            }
            if (start > pos) {
                nodes.add(new TemplateNode(TemplateNode.TEXT, template.substring(pos, start), null, null));
            }
            String tag = template.substring(start + (triple ? 3 : 2), end).trim();
            pos = end + (triple ? 3 : 2);
            char type = tag.isEmpty() ? ' ' : tag.charAt(0);
            String name = tag.length() > 0 && "#^/>!&".indexOf(type) >= 0 ? tag.substring(1).trim() : tag;
            // Plain and triple tags both become VALUE nodes, since nothing is escaped; comment
            // tags match none of the branches and leave no node.
            if (triple || "#^/>!&".indexOf(type) < 0) {
                nodes.add(new TemplateNode(TemplateNode.VALUE, name, null, null));
            } else if (type == '#' || type == '^') {
                // The position after the opening tag is kept so the section's raw source can be
                // cut out when it closes.
                sections.add(new Object[]{name, type, pos});
                open.add(nodes);
                nodes = new ArrayList<>();
            } else if (type == '/') {
                // A closing tag with no section open is ignored.
                if (sections.isEmpty()) {
                    continue;
                }
                // The innermost open section closes: the nodes collected so far become its
                // children and the enclosing list resumes. Example: "{{#a}}hi {{b}}{{/a}}" gives a
                // SECTION a with children TEXT "hi " and VALUE b, and source "hi {{b}}".
                Object[] section = sections.remove(sections.size() - 1);
                List<TemplateNode> children = nodes;
                nodes = open.remove(open.size() - 1);
                int kind = (char) section[1] == '#' ? TemplateNode.SECTION : TemplateNode.INVERTED;
                nodes.add(new TemplateNode(kind, (String) section[0], children, template.substring((int) section[2], start)));
            } else if (type == '>') {
                nodes.add(new TemplateNode(TemplateNode.PARTIAL, name, null, null));
            } else if (type == '&') {
                nodes.add(new TemplateNode(TemplateNode.VALUE, name, null, null));
            }
        }
        // Text after the last tag, or from an unclosed "{{" onwards, is kept unchanged.
        if (pos < template.length()) {
            nodes.add(new TemplateNode(TemplateNode.TEXT, template.substring(pos), null, null));
        }
        while (!open.isEmpty()) {
            // An unclosed section keeps its content as if it had been closed at the end.
            Object[] section = sections.remove(sections.size() - 1);
            List<TemplateNode> children = nodes;
            nodes = open.remove(open.size() - 1);
            int kind = (char) section[1] == '#' ? TemplateNode.SECTION : TemplateNode.INVERTED;
            // The source of such a section runs to the end of the template.
            nodes.add(new TemplateNode(kind, (String) section[0], children, template.substring((int) section[2])));
        }
        return nodes;
    }

    /**
     * Writes the nodes in order against the current stack. Sections and partials recurse with the
     * same stack object, so every push is undone before returning.
     */
    static void renderNodes(List<TemplateNode> nodes, ArrayDeque<Object> stack, Map<String, ?> partials, Writer writer) throws IOException {
        for (TemplateNode node : nodes) {
            switch (node.kind) {
                case TemplateNode.TEXT:
                    writer.write(node.text);
                    break;
                case TemplateNode.VALUE: {
                    Object value = lookup(node.text, stack);
                    // A Lambda named in a value tag writes nothing; it acts only as a section.
                    if (!(value instanceof Lambda)) {
                        writer.write(text(value));
                    }
                    break;
                }
                case TemplateNode.PARTIAL: {
                    // A missing partial writes nothing; a found one is turned to text with
                    // String.valueOf and parsed again every time it is used.
                    Object partial = partials.get(node.text);
                    if (partial != null) {
                        renderNodes(parse(String.valueOf(partial)), stack, partials, writer);
                    }
                    break;
                }
                case TemplateNode.INVERTED:
                    // Renders its children once, with no context pushed, when isEmpty finds the
                    // value missing or empty.
                    if (isEmpty(lookup(node.text, stack))) {
                        renderNodes(node.children, stack, partials, writer);
                    }
                    break;
                default:
                    renderSection(node, lookup(node.text, stack), stack, partials, writer);
            }
        }
    }

    private static void renderSection(TemplateNode node, Object value, ArrayDeque<Object> stack, Map<String, ?> partials, Writer writer) throws IOException {
        // Tests run in this order: Lambda, empty, Boolean, list-like, anything else. The Lambda
        // gets a Section holding a copy of the stack, plus the innermost context, which is null
        // when the stack is empty.
        if (value instanceof Lambda) {
            ((Lambda) value).call(new TemplateNode.Section(node, stack, partials), stack.peek(), writer);
        } else if (isEmpty(value)) {
            return;
        } else if (value instanceof Boolean) {
            renderNodes(node.children, stack, partials, writer);
        } else if ((value instanceof Iterable && !(value instanceof JsonNode)) || value.getClass().isArray() || (value instanceof JsonNode && ((JsonNode) value).isArray())) {
            // Each item becomes the innermost context for one pass, so {{#people}}{{name}}
            // {{/people}} over two maps writes both names.
            for (Object item : items(value)) {
                stack.push(item);
                renderNodes(node.children, stack, partials, writer);
                stack.pop();
            }
        } else {
            // Maps, object nodes, true BooleanNodes, numbers and non-empty strings are entered
            // once, as the innermost context.
            stack.push(value);
            renderNodes(node.children, stack, partials, writer);
            stack.pop();
        }
    }

    /**
     * Arrays of any component type, primitives included, are copied into a list through
     * reflection.
     */
    private static Iterable<?> items(Object value) {
        if (value instanceof Iterable) {
            return (Iterable<?>) value;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Array.getLength(value); i++) {
            list.add(Array.get(value, i));
        }
        return list;
    }

    private static boolean isEmpty(Object value) {
        // For JSON, null, missing, false, empty arrays or objects and empty text count as empty.
        if (value instanceof JsonNode) {
            JsonNode node = (JsonNode) value;
            return node.isNull() || node.isMissingNode() || (node.isBoolean() && !node.asBoolean())
                    || (node.isContainerNode() && node.size() == 0) || (node.isTextual() && node.asText().isEmpty());
        }
        // Numbers, 0 included, and empty maps do not count as empty, so a section over them
        // renders once.
        return value == null || Boolean.FALSE.equals(value) || "".equals(value)
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                || (value.getClass().isArray() && Array.getLength(value) == 0);
    }

    private static Object lookup(String name, ArrayDeque<Object> stack) {
        // "." names the innermost context itself, for example each string while a list of strings
        // is looped.
        if (".".equals(name)) {
            return stack.peek();
        }
        String[] parts = name.split("\\.");
        // ArrayDeque iterates from the last push outwards, so inner contexts win. Only the first
        // part falls back outwards: with an inner {user: {}} and an outer {user: {name: "A"}},
        // user.name gives null, not "A".
        for (Object context : stack) {
            Object value = member(context, parts[0]);
            if (value == null) {
                continue;
            }
            for (int i = 1; i < parts.length && value != null; i++) {
                value = member(value, parts[i]);
            }
            return value;
        }
        return null;
    }

    /**
     * Reads one name from one context; any type other than Map, JsonNode or List gives null.
     */
    private static Object member(Object context, String name) {
        if (context instanceof Map) {
            return ((Map<?, ?>) context).get(name);
        }
        if (context instanceof JsonNode) {
            JsonNode node = ((JsonNode) context).get(name);
            // JSON null becomes null, numbers and text become their text (3 becomes "3"), and
            // booleans stay nodes so isEmpty still sees false.
            return node == null || node.isNull() ? null : node.isValueNode() && !node.isBoolean() ? node.asText() : node;
        }
        // Lists answer to names made only of digits: items.0 is the first item, and an index past
        // the end gives null.
        if (context instanceof List && name.matches("\\d+")) {
            List<?> list = (List<?>) context;
            int index = Integer.parseInt(name);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    /**
     * Null writes nothing, JSON scalars write their text, JSON arrays and objects write their JSON
     * form, and anything else goes through String.valueOf.
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof JsonNode) {
            JsonNode node = (JsonNode) value;
            return node.isValueNode() ? node.asText() : node.toString();
        }
        return String.valueOf(value);
    }
}
