/*
 * Binder interface with a single one-way call that passes a remote listener an array of
 * invalidated table names. Stub is the receiving side: it unmarshals transaction 1 into
 * onInvalidated. Proxy2 is the sending side, returned by asInterface for a binder from another
 * process. It writes the descriptor token and the string array, then transacts without waiting for
 * a reply.
 */
package app.dispatch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements InvalidationCallback {
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

        /**
         * A null binder gives null. A binder in this process that already implements this
         * interface is returned directly, so its calls skip parceling. Any other binder is wrapped
         * in a Proxy2.
         */
        public static InvalidationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof InvalidationCallback)) {
                return (InvalidationCallback) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes in the range 1 to 16777215 carry the interface token, so
            // only those are checked against the descriptor before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                onInvalidated(data.createStringArray());
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy2 implements InvalidationCallback {
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStringArray(tables);
                    // Flag 1 makes the call one-way. No reply parcel is passed, the caller does
                    // not block, and exceptions thrown by the receiver are not delivered back.
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
