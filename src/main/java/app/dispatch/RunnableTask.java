/*
 * Runnable that, when run, passes its stored TaskResult to the callback's onResult on whatever
 * thread runs it. kind chooses a branch, but both branches make the same call.
 */
package app.dispatch;

import callbacks.ResultCallback;

import v4.TaskResult;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final ResultCallback target;
    public final TaskResult argument;

    public RunnableTask(ResultCallback target, TaskResult argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.onResult(this.argument);
                return;
            default:
                this.target.onResult(this.argument);
        }
    }
}
