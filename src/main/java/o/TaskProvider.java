/*
 * Supplies a Task whose result, once complete, is a string.
 */
package o;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
	Task<String> fetch();
}
