/*
 * Holds the outcome of a BaseTask. Exactly one constructor runs, so it holds either a result or an
 * error.
 */
package com.valdelio.buscomponent.task;

/**
 * Result of a BaseTask: either the result or the error of doWork.
 */
public class AsyncTaskResult<T> {
    private T result;
    private Exception error;

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    /**
     * After this constructor, result stays null. Check getError first, because a successful null
     * result also reads as null.
     */
    public AsyncTaskResult(Exception error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
