package constraints;

import app.bridge.r_2;

/**
 * Single-method callback that receives a work value together with its changed constraints state.
 */
public interface ConstraintsListener {
  void onConstraintsChanged(r_2 work, CardNameEditorActionListener state);
}
