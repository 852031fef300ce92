package com.ap.android.trunk.sdk.core.utils.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * OAID 服务 AIDL 接口
 */
public interface OaidService extends IInterface {

    boolean isOaidSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getVaid() throws RemoteException;

    String getAaid() throws RemoteException;

    String getIdentifier() throws RemoteException;

    /**
     * AIDL 服务存根实现
     */
    abstract class OaidServiceStub extends Binder implements OaidService {

        private static final String DESCRIPTOR = StringDecoder.decode(new byte[]{},
                new byte[]{});

        static final int TRANSACTION_isOaidSupported = 1;
        static final int TRANSACTION_getOaid = 2;
        static final int TRANSACTION_getVaid = 3;
        static final int TRANSACTION_getAaid = 4;
        static final int TRANSACTION_getIdentifier = 5;

        public OaidServiceStub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Casts an IBinder to an OaidService, creating a proxy if needed.
         */
        public static OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OaidService) {
                return (OaidService) iin;
            }
            return new Proxy(obj);
        }

        public static OaidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isOaidSupported: {
                    data.enforceInterface(descriptor);
                    boolean _result = isOaidSupported();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getOaid: {
                    data.enforceInterface(descriptor);
                    String _result = getOaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVaid: {
                    data.enforceInterface(descriptor);
                    String _result = getVaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAaid: {
                    data.enforceInterface(descriptor);
                    String _result = getAaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getIdentifier: {
                    data.enforceInterface(descriptor);
                    String _result = getIdentifier();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static boolean setDefaultImpl(OaidService impl) {
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static final class Proxy implements OaidService {

            public static OaidService defaultImpl;
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            private static String getInterfaceDescriptor() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isOaidSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{-51, 71, -61, 6, -49, 91, -37, 91, -128, 69, -35, 73, -128,
                            123, -37, 88, -34, 68, -53, 69, -53, 70, -38, 73, -36, 81, -22, 97, -22, 6, -25, 108, -57, 76, -17, 65, -54,
                            68, -25, 70, -38, 77, -36, 78, -49, 75, -53}, new byte[]{}));
                    if (!this.remote.transact(TRANSACTION_isOaidSupported, data, reply, 0)) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().isOaidSupported();
                        }
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(TRANSACTION_getOaid, data, reply, 0)) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().getOaid();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(TRANSACTION_getVaid, data, reply, 0)) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().getVaid();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getAaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(TRANSACTION_getAaid, data, reply, 0)) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().getAaid();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!this.remote.transact(TRANSACTION_getIdentifier, data, reply, 0)) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().getIdentifier();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * 无效的 OAID 服务实现
     */
    final class NullOaidService implements OaidService {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final boolean isOaidSupported() throws RemoteException {
            return false;
        }

        @Override
        public final String getOaid() throws RemoteException {
            return null;
        }

        @Override
        public final String getVaid() throws RemoteException {
            return null;
        }

        @Override
        public final String getAaid() throws RemoteException {
            return null;
        }

        @Override
        public final String getIdentifier() throws RemoteException {
            return null;
        }
    }
}
