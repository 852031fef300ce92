/*
 * Holds nothing: the constructor takes an index and discards it.
 */
package model.state;

public class IndexHolder {
    public IndexHolder(int index){

    }
}
