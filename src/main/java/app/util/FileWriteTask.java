/*
 * Writes a string to the end of a file as a Callable, so it can run on an executor and report
 * success as a Boolean.
 */
package app.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileWriteTask implements Callable<Boolean> {
    public final String filePath;
    public final String content;

    // Appends the content to the file; returns whether opening and writing succeeded
    @Override
    public Boolean call() {
        BufferedWriter writer = null;
        boolean success;
        try {
            // The true flag opens the file in append mode and creates the file if it does not
            // exist.
            writer = new BufferedWriter(new FileWriter(this.filePath, true));
            writer.write(this.content);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Closing in finally releases the file on both paths; close also flushes the buffered
            // text.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    public FileWriteTask(String filePath, String content) {
        this.filePath = filePath;
        this.content = content;
    }
}
