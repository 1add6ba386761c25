package o;

/**
 * Base of the plain settings holders (SerializableFlags).
 */
public abstract class SerializableBase {
}
