/*
 * A source of CommandContainer objects, obtained through createCommand.
 */
package ru.pelraro.config.factory;

import ru.pelraro.mailbox.cmd.CommandContainer;

public interface CommandSupplier {

    CommandContainer createCommand();

}
