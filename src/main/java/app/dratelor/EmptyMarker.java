/*
 * Declares a marker interface with no methods, constants or state.
 */
package app.dratelor;

public interface EmptyMarker{}
