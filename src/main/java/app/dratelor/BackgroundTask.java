/*
 * Subclasses must supply the background work; the post step is optional and does nothing by
 * default.
 */
package app.dratelor;

/**
 * Work for BaseUtils.runInBackground: doInBackground runs on a worker thread, then onPostExecute on
 * the main thread.
 */
public abstract class BackgroundTask {

    public abstract void doInBackground();

    public void onPostExecute() {
    }
}
