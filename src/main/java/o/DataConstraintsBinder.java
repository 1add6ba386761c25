/*
 * Binds an outline provider to a view holder: apply casts the given object to a
 * TagTransforms.ViewHolder, hands the provider to that holder's container, then passes
 * ViewHolder::bind as a callback to the outlines member of the stored TagTransforms.
 */
package o;

import com.pspdfkit.internal.je;

public final class DataConstraintsBinder implements je.a {
    private TagTransforms tagTransforms;
    private TagTransforms.OutlineProvider outlineProvider;

    @Override
    public final void apply(Object obj) {
        TagTransforms tagTransforms = this.tagTransforms;
        TagTransforms.OutlineProvider outlineProvider = this.outlineProvider;
        ((TagTransforms.ViewHolder) obj).container.setDocumentOutlineProvider(outlineProvider);
        tagTransforms.outlines.a((je.a<TagTransforms.ViewHolder>) TagTransforms.ViewHolder::bind);
    }

    public DataConstraintsBinder(TagTransforms tagTransforms, TagTransforms.OutlineProvider outlineProvider) {
        this.tagTransforms = tagTransforms;
        this.outlineProvider = outlineProvider;
    }
}
