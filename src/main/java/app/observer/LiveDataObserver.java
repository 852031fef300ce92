/*
 * Adapts a Kotlin Function1 to a LiveData Observer by passing each emitted value to the function.
 * The type given at construction selects a switch case, but every case, 0 to 24 and the default,
 * makes the same call, so any type gives the same behaviour. The value, including null, is passed
 * through without checks, and the function's return value is discarded.
 */
package app.observer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LiveDataObserver implements Observer<Object> {
    /**
     * Any int is accepted; values outside 0 to 24 reach the default case, which acts exactly like
     * the others.
     */
    public final int type;
    /**
     * Invoked once per onChanged call, which LiveData makes on the main thread.
     */
    public final Function1 callback;

    /**
     * The function comes first and the type second, the reverse of the field order.
     */
    public LiveDataObserver(Function1 function1, int i) {
        this.type = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                Function1 function1 = this.callback;
                // obj goes to the function unchanged, so a null value posted to the LiveData
                // arrives as null.
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = this.callback;
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = this.callback;
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = this.callback;
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = this.callback;
                function15.invoke(obj);
                return;
            case 5:
                Function1 function16 = this.callback;
                function16.invoke(obj);
                return;
            case 6:
                Function1 function17 = this.callback;
                function17.invoke(obj);
                return;
            case 7:
                Function1 function18 = this.callback;
                function18.invoke(obj);
                return;
            case 8:
                Function1 function19 = this.callback;
                function19.invoke(obj);
                return;
            case 9:
                Function1 function110 = this.callback;
                function110.invoke(obj);
                return;
            case 10:
                Function1 function111 = this.callback;
                function111.invoke(obj);
                return;
            case 11:
                Function1 function112 = this.callback;
                function112.invoke(obj);
                return;
            case 12:
                Function1 function113 = this.callback;
                function113.invoke(obj);
                return;
            case 13:
                Function1 function114 = this.callback;
                function114.invoke(obj);
                return;
            case 14:
                Function1 function115 = this.callback;
                function115.invoke(obj);
                return;
            case 15:
                Function1 function116 = this.callback;
                function116.invoke(obj);
                return;
            case 16:
                Function1 function117 = this.callback;
                function117.invoke(obj);
                return;
            case 17:
                Function1 function118 = this.callback;
                function118.invoke(obj);
                return;
            case 18:
                Function1 function119 = this.callback;
                function119.invoke(obj);
                return;
            case 19:
                Function1 function120 = this.callback;
                function120.invoke(obj);
                return;
            case 20:
                Function1 function121 = this.callback;
                function121.invoke(obj);
                return;
            case 21:
                Function1 function122 = this.callback;
                function122.invoke(obj);
                return;
            case 22:
                Function1 function123 = this.callback;
                function123.invoke(obj);
                return;
            case 23:
                Function1 function124 = this.callback;
                function124.invoke(obj);
                return;
            case 24:
                Function1 function125 = this.callback;
                function125.invoke(obj);
                return;
            default:
                Function1 function126 = this.callback;
                function126.invoke(obj);
                return;
        }
    }
}
