/*
 * Holds a Context together with a list of names, so the two can be passed around as one argument.
 */
package log;

import android.content.Context;

import java.util.ArrayList;

public class ContextArgs {
    public Context context;
    public ArrayList<String> names;

    public ContextArgs (Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }
}
