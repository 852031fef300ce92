/*
 * Callback that receives a stroke color as an int.
 */
package app.stroke;

public interface StrokeColorListener {

    public void setStrokeColor(int color);
}
