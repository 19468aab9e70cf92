/*
 * Given where a resource came from and whether memory may cache it, returns its transform.
 */
package app.dratelor;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the {@link ResourceTransform} for a resource loaded from the given source.
 */
public interface ResourceFactory<R> {

    ResourceTransform<R> build(DataSource source, boolean isMemoryCacheable);
}
