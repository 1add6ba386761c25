/*
 * Models an item record of text fields plus one Integer rating, each read through an abstract
 * accessor; instances come from the nested abstract Builder, whose setters each return a Builder
 * so calls chain before build().
 */
package o;

public abstract class ItemInfo {

    /**
     * Concrete subclasses supply storage and any checks; nothing here marks a field as required
     * before build().
     */
    public static abstract class Builder {
        public abstract ItemInfo build();

        public abstract Builder description(String str);

        public abstract Builder extras(String str);

        public abstract Builder iconUri(String str);

        public abstract Builder id(String str);

        public abstract Builder mediaId(String str);

        public abstract Builder notes(String str);

        public abstract Builder packageName(String str);

        /**
         * The rating is a boxed Integer, so unlike a primitive int it can be passed as null.
         */
        public abstract Builder rating(Integer num);

        public abstract Builder subtitle(String str);

        public abstract Builder summary(String str);

        public abstract Builder title(String str);

        public abstract Builder url(String str);
    }

    public abstract String description();

    public abstract String extras();

    public abstract String iconUri();

    public abstract String id();

    public abstract String mediaId();

    public abstract String notes();

    public abstract String packageName();

    public abstract Integer rating();

    public abstract String subtitle();

    public abstract String summary();

    public abstract String title();

    public abstract String url();
}
