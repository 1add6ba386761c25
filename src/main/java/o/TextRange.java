/*
 * Holds a start and end offset copied from a mutable Builder, where end stays -1 if the builder
 * never sets it.
 */
package o;

@SuppressWarnings({"FieldMayBeFinal", "UnnecessaryModifier", "MagicNumber", "unused"})
public final class TextRange 
{
    public static final class Builder
    {
        public int start;
        public int end = -1;

        public TextRange build()
        {
            return new TextRange(this);
        }

    }

    protected TextRange(Builder builder)
    {
        this.start = builder.start;
        // depth, mode, count and offset start at zero here, and no code in this class reads them
        // afterward.
        this.depth = 0;
        this.end = builder.end;
        this.mode = 0;
        this.count = 0;
        this.offset = 0;
    }

    int start;
    private int depth;
    int end;
    private int mode;
    private int count;
    private int offset;
}
