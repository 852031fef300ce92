/*
 * Binder interface through which a client registers an invalidation callback, unregisters it, and
 * broadcasts invalidated table names. Stub decodes transaction codes 1 (register), 2 (unregister)
 * and 3 (broadcast) into the abstract methods, and Proxy2 encodes the same codes on the calling
 * side. Registration returns an int client id, and both unregister and broadcast take a client id
 * as well. Register and unregister wait for a reply that can carry a remote exception, while
 * broadcast is one-way.
 */
package app.dispatch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationService extends IInterface {
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(InvalidationCallback invalidationCallback, String name) throws RemoteException;

    void unregisterCallback(InvalidationCallback invalidationCallback, int clientId) throws RemoteException;

    public static abstract class Stub extends Binder implements InvalidationService {
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";
        public static final int NONE = 0;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor token is enforced for user codes only. A caller that wrote a
            // different descriptor fails here, before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                if (code != 1) {
                    if (code != 2) {
                        if (code != 3) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        // Nothing is written to reply, which matches the one-way transaction sent
                        // by Proxy2.broadcastInvalidation.
                        broadcastInvalidation(data.readInt(), data.createStringArray());
                    } else {
                        // Arguments are read in the order the proxy wrote them: the callback
                        // binder, then the client id. writeNoException must come first in the
                        // reply so that readException on the calling side finds the marker.
                        unregisterCallback(InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                        reply.writeNoException();
                    }
                } else {
                    // The callback binder is turned back into an interface with
                    // InvalidationCallback.Stub.asInterface, so a same-process caller gets its own
                    // object and a remote caller gets a proxy. The client id is written after the
                    // no-exception marker, which is where Proxy2.registerCallback reads it.
                    int clientId = registerCallback(InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    reply.writeInt(clientId);
                }
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy2 implements InvalidationService {
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int registerCallback(InvalidationCallback invalidationCallback, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongInterface(invalidationCallback);
                    data.writeString(name);
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows any exception reported by the remote side before the
                    // client id is read. Both parcels are recycled in finally, even when the call
                    // fails.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(InvalidationCallback invalidationCallback, int clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongInterface(invalidationCallback);
                    data.writeInt(clientId);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(clientId);
                    data.writeStringArray(tables);
                    // One-way call with a null reply and flag 1, so the caller returns once the
                    // transaction is sent and receives no result or exception.
                    this.mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
