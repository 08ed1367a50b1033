/*
 * Groups the parameter holders of the download commands. FileDownloadParams carries only the path
 * of the file to write.
 */
package ru.pelraro.mailbox.cmd;

/**
 * Params of the download commands.
 */
public class DownloadParams {

    public static class FileDownloadParams {

        private final String filePath;

        public FileDownloadParams(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
