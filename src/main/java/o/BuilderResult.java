/*
 * Work-request type whose builder passes its id, workSpec and tags to the base class, and sets the
 * spec's input merger to OverwritingInputMerger.
 */
package o;

public final class BuilderResult extends WorkRequestBase {
    BuilderResult(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequestBase.Builder {
        public Builder(Class cls) {
            super(cls);
            // This runs after super(cls), so workSpec must already be set up by the base builder.
            workSpec.inputMergerClassName = androidx.work.OverwritingInputMerger.class.getName();
        }

        @Override
        final WorkRequestBase buildInternal() {
            return new BuilderResult(this);
        }

        @Override
        final WorkRequestBase.Builder getThis() {
            return this;
        }
    }
}
