/*
 * Saves a configuration content to a file as UTF-8 JSON and reports whether the write succeeded.
 */
package ru.pelraro.mailbox.cmd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.JsonConfigurationContent;

/**
 * Writes a content's JSON to the file of its params; false for a null content or an I/O error.
 */
public class FileDownloadCommand extends Command<DownloadParams.FileDownloadParams, Boolean> {

    private final ConfigurationContent content;

    public FileDownloadCommand(ConfigurationContent content, String filePath) {
        super(new DownloadParams.FileDownloadParams(filePath));
        this.content = content;
    }

    @Override
    protected Boolean onExecute(CommandContext context) {
        // instanceof is false for null, so a null content, or one not held as JSON, returns false
        // before any file is opened.
        if (!(content instanceof JsonConfigurationContent)) {
            return false;
        }
        // FileOutputStream overwrites an existing file, and try-with-resources closes the stream
        // on both the success and the error path.
        try (OutputStream out = new FileOutputStream(getParams().getFilePath())) {
            out.write(((JsonConfigurationContent) content).getJson().getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
