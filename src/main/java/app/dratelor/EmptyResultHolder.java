package app.dratelor;

import com.bumptech.glide.load.DataSource;

/**
 * Null-object transform that matches nothing; one shared instance serves every type parameter.
 */
public class EmptyResultHolder<R> implements ResourceTransform<R> {
    static final EmptyResultHolder<?> EMPTY_INSTANCE = new EmptyResultHolder<>();
    private static final ResourceFactory<?> EMPTY_FACTORY = new Factory<>();

    public static <R> ResourceFactory<R> emptyFactory() {
        // Casting to get the correct type is safe because the factory is a no-op and doesn't use it.
        @SuppressWarnings("unchecked")
        ResourceFactory<R> emptyFactory = (ResourceFactory<R>) EMPTY_FACTORY;
        return emptyFactory;
    }

    @Override
    public boolean matches(Object cacheKey, ResourceTransform.Factory resourceFactory) {
        // Always false, so no cache key or factory ever counts as a match.
        return false;
    }

    /**
     * Ignores the source and the cacheability flag and always returns the shared empty instance.
     */
    public static class Factory<R> implements ResourceFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public ResourceTransform<R> build(DataSource source, boolean isMemoryCacheable) {
            // Casting is safe because we're not in fact creating an object of type R.
            return (ResourceTransform<R>) EMPTY_INSTANCE;
        }
    }
}
