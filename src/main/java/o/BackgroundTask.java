/*
 * Wraps AsyncTask for tasks with no input or result: the final overrides forward to the abstract
 * doInBackground() and to onSuccess(), which may be overridden.
 */
package o;

import com.prirero.android.concurrent.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected final Void doInBackground(Void... voids) throws Exception {
        doInBackground();
        return null;
    }

    public void onSuccess() {
        // Does nothing by default.
    }

    @Override
    protected final void onSuccess(Void aVoid) {
        onSuccess();
    }

    protected abstract void doInBackground() throws Exception;

}
