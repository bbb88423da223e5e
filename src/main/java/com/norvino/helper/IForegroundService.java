/*
 * Declares a Binder interface for two remote calls: post a notification from an id, icon name,
 * ticker, title, content and type, or cancel one by id. ForegroundServiceStub is the receiving
 * side. It checks the interface token, reads the arguments from the parcel in a fixed order and
 * calls the abstract methods a subclass provides. ForegroundServiceProxy is the calling side,
 * writing the same token and arguments in that same order before a synchronous transact.
 * NoOpForegroundService accepts both calls and does nothing.
 */
package com.norvino.helper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IForegroundService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class ForegroundServiceStub extends Binder implements IForegroundService {
        /**
         * Interface token that the proxy writes first and the stub checks on every user
         * transaction; both ends must use the identical string or enforceInterface rejects the
         * call.
         */
        private static final String DESCRIPTOR = "com.norvino.helper.IForegroundService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public ForegroundServiceStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // finds it and asInterface can skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norvino.helper.IForegroundService interface,
         * generating a proxy if needed.
         */
        public static IForegroundService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must handle a null result.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process this returns the stub itself, so calls run directly with no
            // parcel marshalling. Otherwise the binder is wrapped in a proxy that marshals each
            // call.
            if (((iin != null) && (iin instanceof IForegroundService))) {
                return ((IForegroundService) iin);
            }
            return new IForegroundService.ForegroundServiceStub.ForegroundServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the token; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads must follow the proxy's write order exactly: int id, four strings (icon
                // name, ticker, title, content), then int type; swapping any two desynchronizes
                // every later argument.
                case TRANSACTION_postNotification: {
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    String _arg4;
                    _arg4 = data.readString();
                    int _arg5;
                    _arg5 = data.readInt();
                    this.postNotification(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelNotification: {
                    int _arg0;
                    _arg0 = data.readInt();
                    this.cancelNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class ForegroundServiceProxy implements IForegroundService {
            public IBinder remote;

            public ForegroundServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void postNotification(int id, String iconName, String ticker, String title, String content, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(iconName);
                    _data.writeString(ticker);
                    _data.writeString(title);
                    _data.writeString(content);
                    _data.writeInt(type);
                    // Flag 0 makes this a synchronous call that waits for the reply. readException
                    // then rethrows any exception the receiving side recorded instead of
                    // writeNoException.
                    remote.transact(TRANSACTION_postNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelNotification(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(TRANSACTION_cancelNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each method's code is its offset from FIRST_CALL_TRANSACTION. Both sides must agree on
         * these numbers, so a new method takes the next unused offset rather than renumbering
         * these.
         */
        static final int TRANSACTION_postNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cancelNotification = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * Used for no op service
     */
    class NoOpForegroundService implements IForegroundService {

        @Override
        public void postNotification(int id, String iconName, String ticker, String title, String content, int type)
                throws RemoteException {
        }

        @Override
        public void cancelNotification(int id) throws RemoteException {
        }

        /**
         * Returning null means this object has no binder to pass across processes; it is only
         * usable as a local IForegroundService.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Arguments travel in this parameter order, which the stub and proxy both rely on.
     */
    public void postNotification(int id, String iconName, String ticker, String title, String content, int type)
            throws RemoteException;

    public void cancelNotification(int id) throws RemoteException;
}
