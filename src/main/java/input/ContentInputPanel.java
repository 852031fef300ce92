package input;

import android.widget.EditText;

/**
 * An input panel around a content edit text. Its clear control (SwitchClickListener case 17)
 * empties the text; with no edit text set, the clear does nothing.
 */
public class ContentInputPanel {
    public EditText contentEditText;
}
