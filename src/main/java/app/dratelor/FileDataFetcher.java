/*
 * A LoadData that hands back the File it was built with and does no I/O.
 */
package app.dratelor;

import java.io.File;

/**
 * Loads a File as itself.
 */
public class FileDataFetcher implements LoadData<File> {
    private final File file;

    public FileDataFetcher(File file) {
        this.file = file;
    }

    @Override
    public File loadData() {
        return file;
    }
}
