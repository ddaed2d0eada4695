/*
 * Callback with a single no-argument method that returns nothing.
 */
package app.scene.listener;

// single-method callback
public interface CompletionListener {
  void onComplete();
}
