// Stand-in for the app framework's background-task base (net.iaf.framework), written for this app.
package net.iaf.framework.b;

import net.iaf.framework.controller.TaskCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.imgload.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs named requests off the main thread and reports each one to its callback on the main
 * thread. Requests of one instance can be cancelled together; a cancelled request reports
 * nothing. A new request replaces a running one of the same name and parameters on the same
 * instance, so a repeated request reports once.
 */
public class a_2 {
	private final ArrayList<Request<?, ?>> requests = new ArrayList<Request<?, ?>>();

	public a_2() {
	}

	/** Runs the task with the params under the name. */
	@SafeVarargs
	protected final <P, R> void a(String taskName, f<R> callback, e<P, R> task, P... params) {
		start(taskName, callback, task, params);
	}

	/** Like a(..): every request runs on its own worker, so requests never wait for each other. */
	@SafeVarargs
	protected final <P, R> void b(String taskName, f<R> callback, e<P, R> task, P... params) {
		start(taskName, callback, task, params);
	}

	protected final <P, R> void start(String taskName, TaskCallback<R> callback, e<P, R> task, P[] params) {
		Request<P, R> request = new Request<P, R>(callback, task);
		request.name = taskName;
		request.params = params;
		synchronized (requests) {
			for (Request<?, ?> running : requests) {
				running.cancelled |= taskName.equals(running.name) && Arrays.deepEquals(params, running.params);
			}
			requests.removeIf(running -> running.cancelled);
			requests.add(request);
		}
		request.execute(params);
	}

	public void cancelRequests() {
		synchronized (requests) {
			for (Request<?, ?> request : requests) {
				request.cancelled = true;
			}
			requests.clear();
		}
	}

	public void cancel() {
		cancelRequests();
	}

	public void release() {
		cancelRequests();
	}

	private final class Request<P, R> extends AsyncTask<P, Void, R> {
		final TaskCallback<R> callback;
		final e<P, R> task;
		volatile boolean cancelled;
		String name;
		Object[] params;
		IException error;

		Request(TaskCallback<R> callback, e<P, R> task) {
			this.callback = callback;
			this.task = task;
		}

		@Override
		protected void onPreExecute() {
			callback.onPreExecute();
		}

		@Override
		protected R doInBackground(P... params) {
			try {
				return task.a(params);
			} catch (IException ex) {
				error = ex;
			} catch (RuntimeException ex) {
				error = new IException();
				error.initCause(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(R result) {
			synchronized (requests) {
				if (cancelled) {
					return;
				}
				requests.remove(this);
			}
			if (error != null) {
				callback.onException(error);
			} else {
				callback.onPostExecute(result);
			}
		}
	}
}
