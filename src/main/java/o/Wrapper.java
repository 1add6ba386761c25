/*
 * Abstract value type with a size, a content descriptor and a click action, created through a
 * builder. builder() starts from a Subtitle.Builder whose size is -1, with an empty descriptor and
 * click action from their own default builders. Package-private constructors keep subclasses
 * inside this package.
 */
package o;

public abstract class Wrapper {
    Wrapper() {
    }

    public static Builder builder() {
        Subtitle.Builder builder = new Subtitle.Builder();
        builder.size = -1;
        return builder.setContentDescriptor(ContentDescriptor.builder().build()).setClickAction(ClickAction.builder().build());
    }

    public abstract ClickAction getClickAction();

    public abstract ContentDescriptor getContentDescriptor();

    public abstract int getSize();

    public abstract Builder newBuilder();

    public static abstract class Builder {
        Builder() {
        }

        public abstract ClickAction getClickAction();

        public abstract Builder reset();

        public abstract Builder setClickAction(ClickAction clickAction);

        public abstract Builder setContentDescriptor(ContentDescriptor contentDescriptor);

        public abstract Wrapper build();
    }
}
