package app.dratelor;

/**
 * Options of a load; the loaders here take none.
 */
public class Options {
}
