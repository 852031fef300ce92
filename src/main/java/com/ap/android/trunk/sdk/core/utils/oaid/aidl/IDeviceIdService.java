package com.ap.android.trunk.sdk.core.utils.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ap.android.trunk.sdk.StringDecoder;

public interface IDeviceIdService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String getOaidForPackage(String packageName) throws RemoteException;

    String getVaidForPackage(String packageName) throws RemoteException;

    String getAaidForPackage(String packageName) throws RemoteException;

    String getVaid() throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR;

        static {
            DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        public Stub() {
            this.attachInterface(this, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IDeviceIdService ? (IDeviceIdService) iin : new Proxy2(obj);
            }
        }

        public static IDeviceIdService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static boolean setDefaultImpl(IDeviceIdService impl) {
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
                    String _result2 = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean _result3 = this.isSupported();
                    reply.writeNoException();
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case 4: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _result4 = this.getOaidForPackage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _result5 = this.getVaidForPackage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _result6 = this.getAaidForPackage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result6);
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements IDeviceIdService {
            public static IDeviceIdService sDefaultImpl;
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
            public String getVaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                String _result;
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getVaid();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                byte[] encoded =  {102,-12,104,-75,127,-18,108,-75,97,-2,115,-14,102,-2,108,-1,118,-2,119,-19,108,-8,96,-75,76,-33,96,-19,108,-8,96,-14,97,-46,107,-17,96,-23,99,-6,102,-2},key =  {};Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    boolean _result = false;
                    _data.writeInterfaceToken(StringDecoder.decode(encoded, key));
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        boolean defaultResult = Stub.getDefaultImpl().isSupported();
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

            @Override
            public String getOaidForPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                String _result;
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeString(packageName);
                    boolean _status = this.mRemote.transact(4, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getOaidForPackage(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getVaidForPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                String _result;
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeString(packageName);
                    boolean _status = this.mRemote.transact(5, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getVaidForPackage(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getAaidForPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                String _result;
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeString(packageName);
                    boolean _status = this.mRemote.transact(6, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getAaidForPackage(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    public static final class DefaultImpl implements IDeviceIdService {
        public DefaultImpl() {
        }

        @Override
        public String getOaid() throws RemoteException {
            return null;
        }

        @Override
        public boolean isSupported() throws RemoteException {
            return false;
        }

        @Override
        public String getOaidForPackage(String packageName) throws RemoteException {
            return null;
        }

        @Override
        public String getVaidForPackage(String packageName) throws RemoteException {
            return null;
        }

        @Override
        public String getAaidForPackage(String packageName) throws RemoteException {
            return null;
        }

        @Override
        public String getVaid() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
