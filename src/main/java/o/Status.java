/*
 * Pairs an integer code with a message. Both fields are final.
 */
package o;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
