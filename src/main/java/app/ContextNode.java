/*
 * Holds a mapper, tracer, index and enabled flag that are fixed at construction, plus a link to a
 * parent node, so nodes can form an upward chain; only visible and active change afterwards.
 */
package app;

public final class ContextNode {
    public final SpanEventMapperWrapper mapper;
    public final int index;
    public final boolean enabled;
    public final ContextNode parent;
    public final AndroidTracer tracer;
    public boolean visible = true;
    public boolean active = false;

    ContextNode(SpanEventMapperWrapper mapper, int index, ContextNode parent,
                AndroidTracer tracer, boolean enabled) {
        this.mapper = mapper;
        this.index = index;
        this.enabled = enabled;
        this.parent = parent;
        this.tracer = tracer;
    }
}
