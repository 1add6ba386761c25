/*
 * Keeps the current list and reports each change to a ListUpdateCallback. Going from a list to
 * null, or from null to a list, is reported at once as a full removal or insertion. Swapping one
 * list for another computes a DiffUtil result on the config's background executor and applies it
 * through the main-thread executor. Every submitList call raises a generation counter, and a
 * finished diff is applied only if its generation is still the latest, so superseded results are
 * dropped. mList is the live list, mReadOnlyList an unmodifiable view of it, and the completion
 * runnable runs only after the update is dispatched.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

public final class AsyncDiffer<T> {
    /**
     * Default for configs that give no main-thread executor; it posts each task to a Handler on
     * the main looper.
     */
    private static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    List<T> mList;
    public List<T> mReadOnlyList = Collections.emptyList();

    public interface Listener<T> {
    }

    static final class MainThreadExecutor implements Executor {
        final Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            this.mHandler.post(runnable);
        }
    }

    public AsyncDiffer(ListUpdateCallback updateCallback, AsyncDifferConfig<T> config) {
        this.mUpdateCallback = updateCallback;
        this.mConfig = config;
        // A config-supplied executor takes precedence over the shared main-looper one.
        if (config.getMainThreadExecutor() != null) {
            this.mMainThreadExecutor = config.getMainThreadExecutor();
        } else {
            this.mMainThreadExecutor = MAIN_THREAD_EXECUTOR;
        }
    }

    Executor mMainThreadExecutor;
    /**
     * Latest generation handed out by submitList; compared when a background diff finishes to tell
     * whether it is stale.
     */
    int mMaxScheduledGeneration;
    final AsyncDifferConfig<T> mConfig;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so adding listeners during a walk does
     * not disturb it.
     */
    final List<Listener<T>> mListeners = new CopyOnWriteArrayList();

    public final void submitList(final List<T> list, final Runnable runnable) {
        // The counter rises even when the call returns early below. Example: with A current,
        // submitting B (generation 1) and then A again (generation 2) drops B's pending diff,
        // because 1 no longer matches.
        final int i = this.mMaxScheduledGeneration + 1;
        this.mMaxScheduledGeneration = i;
        final List<T> list2 = this.mList;
        if (list == list2) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // Here the old list cannot be null, since null against null returned above; all its items
        // are reported removed from index 0.
        if (list == null) {
            int size = list2.size();
            this.mList = null;
            this.mReadOnlyList = Collections.emptyList();
            this.mUpdateCallback.onRemoved(0, size);
            runCallback(runnable);
        } else if (list2 == null) {
            this.mList = list;
            this.mReadOnlyList = Collections.unmodifiableList(list);
            this.mUpdateCallback.onInserted(0, list.size());
            runCallback(runnable);
        } else {
            // The diff compares against the list that was current at submission, even if mList
            // changes before the background task runs.
            final List<T> list3 = list2;
            this.mConfig.getBackgroundThreadExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public final int getOldListSize() {
                            return list3.size();
                        }

                        @Override
                        public final int getNewListSize() {
                            return list.size();
                        }

                        @Override
                        public final boolean areItemsTheSame(int i, int i2) {
                            Object obj = list3.get(i);
                            Object obj2 = list.get(i2);
                            // A null item matches another position only if that one is also null;
                            // non-null pairs go to the config's item callback.
                            if (obj == null || obj2 == null) {
                                return obj == null && obj2 == null;
                            } else {
                                return AsyncDiffer.this.mConfig.getDiffCallback().areItemsTheSame((T) obj, (T) obj2);
                            }
                        }

                        @Override
                        public final boolean areContentsTheSame(int i, int i2) {
                            Object obj = list3.get(i);
                            Object obj2 = list.get(i2);
                            if (obj == null || obj2 == null) {
                                // DiffUtil checks contents only for pairs that areItemsTheSame
                                // accepted, so two nulls count as unchanged.
                                if (obj == null && obj2 == null) {
                                    return true;
                                }
                                throw new AssertionError();
                            }
                            return AsyncDiffer.this.mConfig.getDiffCallback().areContentsTheSame((T) obj, (T) obj2);
                        }

                        @Override
                        public final Object getChangePayload(int i, int i2) {
                            Object obj = list3.get(i);
                            Object obj2 = list.get(i2);
                            if (obj != null && obj2 != null) {
                                return AsyncDiffer.this.mConfig.getDiffCallback().getChangePayload((T) obj, (T) obj2);
                            }
                            throw new AssertionError();
                        }
                    });
                    AsyncDiffer.this.mMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            // Only the most recent submission may publish its result; an older
                            // diff finishing late would otherwise overwrite a newer list.
                            if (AsyncDiffer.this.mMaxScheduledGeneration == i) {
                                AsyncDiffer<T> differ = AsyncDiffer.this;
                                // The new list is stored before updates are dispatched, so code
                                // reacting to the callback reads the new contents.
                                differ.mList = list;
                                differ.mReadOnlyList = Collections.unmodifiableList(list);
                                diffResult.dispatchUpdatesTo(differ.mUpdateCallback);
                                differ.runCallback(runnable);
                            }
                        }
                    });
                }
            });
        }
    }

    final ListUpdateCallback mUpdateCallback;

    final void runCallback(Runnable runnable) {
        // Registered listeners declare no callback, so they are only walked here.
        for (Listener<T> listener : this.mListeners) {
        }
        // Runs after the state and callback updates, so the caller sees the finished list; a null
        // runnable is skipped.
        if (runnable != null) {
            runnable.run();
        }
    }
}
