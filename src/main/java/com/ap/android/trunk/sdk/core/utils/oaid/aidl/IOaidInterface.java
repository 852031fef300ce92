package com.ap.android.trunk.sdk.core.utils.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ap.android.trunk.sdk.StringDecoder;

public interface IOaidInterface extends IInterface {
    boolean isLimited() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidInterface {
        private static final String DESCRIPTOR;

        static {
            DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        public static IOaidInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IOaidInterface ? (IOaidInterface) iin : new Proxy2(obj);
            }
        }

        public static IOaidInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static boolean setDefaultImpl(IOaidInterface impl) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (impl != null) {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String _result = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    boolean _result2 = this.isLimited();
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements IOaidInterface {
            public static IOaidInterface sDefaultImpl;
            private final IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            private static String getInterfaceDescriptor() {
                return StringDecoder.decode(
                        new byte[]{}, new byte[]{});
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                String _result;
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getOaid();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isLimited() throws RemoteException {
                byte[] encoded =  {28,-79,18,-16,10,-79,27,-73,12,-16,16,-82,26,-80,27,-69,9,-73,28,-69,81,-65,22,-70,19,-16,48,-82,26,-80,59,-69,9,-73,28,-69,54,-70,26,-80,11,-73,25,-73,26,-84,44,-69,13,-88,22,-67,26},key =  {};Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    boolean _result = false;
                    _data.writeInterfaceToken(StringDecoder.decode(encoded, key));
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        boolean defaultResult = Stub.getDefaultImpl().isLimited();
                        return defaultResult;
                    }

                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }

                    boolean remoteResult = _result;
                    return remoteResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static final class DefaultImpl implements IOaidInterface {
        public DefaultImpl() {
        }

        @Override
        public String getOaid() throws RemoteException {
            return null;
        }

        @Override
        public boolean isLimited() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
