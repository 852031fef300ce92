/*
 * Implements a LiveData Observer that passes each changed value to the Function1 given at
 * construction. Every index, cases 0 to 17 and the default alike, runs the same call, so the index
 * has no effect on what happens.
 */
package renvitec.ui.observers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class SwitchObserver implements Observer {

    public final int index;
    public final Function1 action;

    /**
     * The function comes first and the index second, the reverse of the order in which the fields
     * are assigned.
     */
    public SwitchObserver(Function1 action, int i) {
        this.index = i;
        this.action = action;
    }

    @Override
    public final void onChanged(Object value) {
        // A new index value needs no new case, because the default branch performs the same
        // invoke.
        switch (this.index) {
            case 0:
                Function1 function1 = this.action;
                // A null action is accepted at construction and throws NullPointerException here,
                // on the first change. The value is passed as a raw Object, so a value of the
                // wrong type fails inside the function.
                function1.invoke(value);
                return;
            case 1:
                Function1 function12 = this.action;
                function12.invoke(value);
                return;
            case 2:
                Function1 function13 = this.action;
                function13.invoke(value);
                return;
            case 3:
                Function1 function14 = this.action;
                function14.invoke(value);
                return;
            case 4:
                Function1 function15 = this.action;
                function15.invoke(value);
                return;
            case 5:
                Function1 function16 = this.action;
                function16.invoke(value);
                return;
            case 6:
                Function1 function17 = this.action;
                function17.invoke(value);
                return;
            case 7:
                Function1 function18 = this.action;
                function18.invoke(value);
                return;
            case 8:
                Function1 function19 = this.action;
                function19.invoke(value);
                return;
            case 9:
                Function1 function110 = this.action;
                function110.invoke(value);
                return;
            case 10:
                Function1 function111 = this.action;
                function111.invoke(value);
                return;
            case 11:
                Function1 function112 = this.action;
                function112.invoke(value);
                return;
            case 12:
                Function1 function113 = this.action;
                function113.invoke(value);
                return;
            case 13:
                Function1 function114 = this.action;
                function114.invoke(value);
                return;
            case 14:
                Function1 function115 = this.action;
                function115.invoke(value);
                return;
            case 15:
                Function1 function116 = this.action;
                function116.invoke(value);
                return;
            case 16:
                Function1 function117 = this.action;
                function117.invoke(value);
                return;
            case 17:
                Function1 function118 = this.action;
                function118.invoke(value);
                return;
            default:
                Function1 function119 = this.action;
                function119.invoke(value);
                return;
        }
    }
}
