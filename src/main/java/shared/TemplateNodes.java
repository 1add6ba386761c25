/*
 * Base type that TemplateNode.Section fills in, placed under common.CompiledTemplate.Fragment.
 */
package shared;

/** Nodes of a parsed template: {@link Section} is the one handed to template helpers. */
public class TemplateNodes {
    public abstract static class Section extends common.CompiledTemplate.Fragment {
    }
}
