package ru.pelraro.mailbox.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its commands one after another on its own thread. Its result is what it sets while they
 * run.
 */
public class CommandContainer extends Command<Void, Object> {

    private final List<Command<?, ?>> commands = new ArrayList<>();

    public CommandContainer() {
        super(null);
    }

    public void addCommand(Command<?, ?> command) {
        commands.add(command);
    }

    @Override
    protected Object onExecute(CommandContext context) {
        for (Command<?, ?> command : commands) {
            onExecuteCommand(command, context);
        }
        return getResult();
    }

    /**
     * Runs the command on the calling thread, stores its result in it and returns it.
     */
    protected <R> R onExecuteCommand(Command<?, R> command, CommandContext context) {
        command.setResult(command.onExecute(context));
        return command.getResult();
    }
}
