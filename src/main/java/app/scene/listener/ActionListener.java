package app.scene.listener;

// listener invoked when a button is activated
public interface ActionListener {
  // perform the action
  void perform();
}
