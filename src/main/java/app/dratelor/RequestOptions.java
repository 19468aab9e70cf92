package app.dratelor;

/**
 * Default options of image requests, held by {@link GlideContext}.
 */
public class RequestOptions {
}
