package app;

public abstract class StringHolder {
    public String value;
}
