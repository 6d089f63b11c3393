package com.garvedor.widget.spineerwheellib;

/**
 * Receives a wheel's old and new values whenever its value changes.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
