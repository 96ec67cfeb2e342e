// Stand-in for the app framework's background task (net.iaf.framework), written for this app.
package net.iaf.framework.imgload;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Like android.os.AsyncTask: onPreExecute on the calling thread, doInBackground on a worker,
 * onPostExecute on the main thread. Idle workers end after 30 seconds.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	private static final ExecutorService WORKERS = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(), r -> {
				Thread t = new Thread(r, "iaf-task");
				t.setDaemon(true);
				return t;
			});

	public AsyncTask() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final void execute(final Params... params) {
		onPreExecute();
		final Handler main = new Handler(Looper.getMainLooper());
		WORKERS.execute(() -> {
			final Result result = doInBackground(params);
			main.post(() -> onPostExecute(result));
		});
	}
}
