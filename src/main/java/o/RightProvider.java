package o;

public class RightProvider implements Quirk {
    public static boolean isSupported() {
        return true;
    }
}
