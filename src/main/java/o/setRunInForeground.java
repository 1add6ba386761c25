package o;

public final class setRunInForeground {
    public int id;
    public char kind;
    public int count;
    public char flag;
}
