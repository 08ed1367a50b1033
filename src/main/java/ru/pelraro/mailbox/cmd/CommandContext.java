package ru.pelraro.mailbox.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * The executors that commands run on, one single thread per name.
 */
public class CommandContext {

    private final Map<String, CodeExecutor> executors = new HashMap<>();

    public synchronized CodeExecutor getSingleCommandExecutor(String name) {
        CodeExecutor executor = executors.get(name);
        if (executor == null) {
            executor = new CodeExecutor();
            executors.put(name, executor);
        }
        return executor;
    }
}
