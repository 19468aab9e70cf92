package app.dratelor;

import java.io.File;

/**
 * A simple model loader for loading data from {@link java.io.File}s.
 */
public class FileModelLoaderFactory implements ModelLoaderFactory<File, File> {
    @Override
    public LoadData<File> buildLoadData(File file, int width, int height, Options options) {
        // The File itself is the loaded data. Width, height and options are ignored.
        return new FileDataFetcher(file);
    }

    @Override
    public boolean handles(File model, Options options) {
        // Every File is accepted.
        return true;
    }
}
