// Stand-in for the app framework's background-task base (net.iaf.framework), written for this app.
package net.iaf.framework.controller;

import net.iaf.framework.b.a_2;

/** The controllers' base: the same request engine as b.a_2. */
public class BaseController extends a_2 {
	public BaseController() {
	}

	/** Runs the task with the params under the name. */
	@SafeVarargs
	protected final <P, R> void executeTask(String taskName, TaskCallback<R> callback, BackgroundTask<P, R> task, P... params) {
		start(taskName, callback, task, params);
	}

	/** Like executeTask: every request runs on its own worker, so requests never wait for each other. */
	@SafeVarargs
	protected final <P, R> void executeParallelTask(String taskName, TaskCallback<R> callback, BackgroundTask<P, R> task, P... params) {
		start(taskName, callback, task, params);
	}
}
