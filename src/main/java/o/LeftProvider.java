package o;

public interface LeftProvider extends Quirk {
}
