/*
 * Base for work that returns a future at once and runs in the background. execute wraps onExecute
 * in an ObservableFuture and queues it on the executor that selectCodeExecutor picks from the
 * arbiter's context. By default every command shares the single "COMMANDS" thread, so commands run
 * one at a time in submission order.
 */
package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Callable;

import ru.pelraro.mailbox.arbiter.RequestArbiter;
import ru.pelraro.mailbox.cmd.server.CommandStatus;

/**
 * execute runs onExecute on the executor that selectCodeExecutor picks. An exception from it
 * completes the future with CommandStatus.ERROR carrying it.
 */
public abstract class Command<P, R> {

    private final P params;
    /**
     * Volatile so that threads other than the executor's see the value once the run has set it.
     */
    private volatile R result;

    public Command(P params) {
        this.params = params;
    }

    public P getParams() {
        return params;
    }

    public R getResult() {
        return result;
    }

    public void setResult(R result) {
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public ObservableFuture<R> execute(RequestArbiter arbiter) {
        final CommandContext context = arbiter.getCommandContext();
        final ObservableFuture<R> future = new ObservableFuture<>(new Callable<R>() {
            @Override
            public R call() {
                try {
                    setResult(onExecute(context));
                    return getResult();
                } catch (Exception e) {
                    // The cast is unchecked and does nothing at run time. A failed command's
                    // future therefore holds a CommandStatus.ERROR instead of an R, and callers
                    // must check for it before using the value as R.
                    return (R) new CommandStatus.ERROR(e);
                }
            }
        });
        selectCodeExecutor(context).execute(future);
        return future;
    }

    /**
     * Subclasses override this to run on another named single thread, which the context creates on
     * first use.
     */
    protected CodeExecutor selectCodeExecutor(CommandContext context) {
        return context.getSingleCommandExecutor("COMMANDS");
    }

    protected abstract R onExecute(CommandContext context);
}
