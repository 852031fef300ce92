/*
 * Lazily created singleton: getInstance makes one instance on the first call and returns that same
 * instance afterwards.
 */
package app.mine;

public class SharedInstance {
    public static SharedInstance instance;
    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
