package app.recovery;

import java.io.File;

public final class RecursiveFileDeleter
{
    public static final RecursiveFileDeleter INSTANCE = new RecursiveFileDeleter();

    // Deletes the files inside dir, recursing into subdirectories; the directories themselves are kept.
    // Returns false when dir is not an existing directory whose files can be listed.
    public final boolean deleteRecursively(File dir)
    {
        // A null, missing or non-directory argument returns false without deleting anything.
        if (dir != null && dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        // A failed delete is ignored, and the method still returns true.
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        } else if (file.isDirectory() && file.exists()) {
                            // The nested result is ignored, and emptied subdirectories stay in
                            // place.
                            deleteRecursively(file);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
