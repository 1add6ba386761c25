/*
 * Runs a wrapped Runnable as a Callable. call delegates to runTask, which gets a Thread through a
 * reflective static call whose class and method names are built by decodeString. It records that
 * thread in runner, runs the task, and then marks the task FINISHED and clears runner. Failures of
 * any kind leave call unwrapped through sneakyThrow.
 */
package io.reactivex.internal.schedulers;

import java.util.concurrent.Callable;

public final class ScheduledDirectTask extends AbstractDirectTask implements Callable {
    private static final long serialVersionUID = 1811839108042568751L;
    private static byte[] encodedData = {};
    public static final int lookupBase;

    static {
        lookupBase = 155;
    }

    @Override
    public final Object call() throws Exception {
        // Always yields null; the Void result only satisfies the Callable contract.
        return runTask();
    }

    public ScheduledDirectTask(Runnable runnable) {
        super(runnable);
    }

    private Void runTask() throws Exception {
        try {
            Thread thread;
            try {
                byte classOffset = (byte) (encodedData[15] - 1);
                byte classStart = (byte) encodedData[22];
                byte classLength = (byte) (encodedData[15] - 1);
                Object[] className = new Object[1];
                decodeString(classOffset, classStart, classLength, className);
                Class<?> threadClass = Class.forName((String) className[0]);
                byte methodOffset = (byte) encodedData[15];
                byte methodLength = (byte) encodedData[15];
                Object[] methodName = new Object[1];
                decodeString(methodOffset, (byte) -methodOffset, methodLength, methodName);
                // A null parameter-type array and a null argument array select and call a static
                // method with no parameters, and its result is cast to Thread.
                thread = (Thread) threadClass.getMethod((String) methodName[0], (Class[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Reflection wraps errors thrown by the invoked method in
                // InvocationTargetException, so the cause is rethrown to surface the real failure
                // rather than the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.runner = thread;
            try {
                this.runnable.run();
            } finally {
                // The finally block runs even when the runnable throws, so the state is set to
                // FINISHED and runner is released on every exit once the run has started.
                lazySet(FINISHED);
                this.runner = null;
            }
            return null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Decodes an obfuscated string from encodedData into out[0].
    private static void decodeString(int offset, short start, int length, Object[] out) {
        byte[] data = encodedData;
        // Example: offset 2 and length 1 give a first byte of 92 and 13 output bytes. Each later
        // byte adds data[index] + 2, reading from start + 5 onward.
        int value = 106 - offset * 7;
        int size = 16 - length * 3;
        int index = start + 4;
        byte[] chars = new byte[size];
        int position;
        if (data == null) {
            value = value + index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            chars[position] = (byte) value;
            if (next == size) {
                // The hibyte constructor maps each byte to a char with a zero high byte, so the
                // values read as unsigned Latin-1 characters.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            value = value + data[index] + 2;
            position = next;
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown unchanged. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
