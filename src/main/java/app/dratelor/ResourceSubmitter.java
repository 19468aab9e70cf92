/*
 * Declares how a receiver is submitted through an adapter registry, yielding a target.
 */
package app.dratelor;

public interface ResourceSubmitter {
  <T> Target<T> submit(
      AdapterRegistry adapterRegistry, ResourceReceiver<T> receiver);
}
