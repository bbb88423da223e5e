/*
 * Defines a one-method Binder interface: the caller sends a service name and gets back a result
 * Bundle, plus an out Bundle that the receiver fills. Stub is the receiving side: onTransact reads
 * the name, passes a new empty Bundle to sendResult, and writes the returned Bundle followed by
 * that filled Bundle. Proxy2 is the calling side and reads the reply in the same order.
 * ParcelUtils writes each possibly-null Parcelable behind a 0/1 marker int, and
 * EmptyResultReceiver returns null from both methods.
 */
package com.dorvarex.velsanor.commonresource;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
  Bundle sendResult(String service, Bundle param) throws RemoteException;

  abstract class Stub extends Binder implements IResultReceiver {
    /**
     * Proxy2 writes this token and onTransact checks it, so both sides must use the same string or
     * enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.dorvarex.velsanor.commonresource.IResultReceiver"; 
    static final int CODE_sendResult = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the local Stub itself when obj belongs to this process, so calls skip parceling;
     * otherwise it wraps obj in Proxy2. A null obj gives null.
     */
    public static IResultReceiver asInterface(android.os.IBinder obj) {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IResultReceiver))) {
        return ((IResultReceiver)iin);
      }
      return new IResultReceiver.Stub.Proxy2(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only user transaction codes carry an interface token; system codes such as
      // INTERFACE_TRANSACTION skip the check.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case CODE_sendResult:
        {
          String _arg0;
          _arg0 = (data.readString());
          Bundle _arg1;
          // The caller's Bundle contents are never sent: the implementation gets an empty Bundle
          // to fill, and that Bundle is written back after the result.
          _arg1 = new Bundle();
          Bundle _result = this.sendResult(_arg0, _arg1);
          reply.writeNoException();
          // The reply order is exception header, then result, then the filled param;
          // Proxy2.sendResult reads in exactly this order.
          com.dorvarex.velsanor.commonresource.IResultReceiver.ParcelUtils.writeNullableParcelableValue(
                            reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          com.dorvarex.velsanor.commonresource.IResultReceiver.ParcelUtils.writeNullableParcelableValue(
                            reply, _arg1, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class Proxy2 implements IResultReceiver {
      public android.os.IBinder remote;
      public Proxy2(android.os.IBinder remote) {
        this.remote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      @Override
      public Bundle sendResult(String service, Bundle param) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(service);
          remote.transact(Stub.CODE_sendResult, _data, _reply, 0);
          _reply.readException();
          _result = (Bundle) com.dorvarex.velsanor.commonresource.IResultReceiver.ParcelUtils.readNullableParcelableValue(
                        _reply, 
                        Bundle.CREATOR);
          // A nonzero marker means the callee wrote the filled Bundle, which is read into the
          // caller's param object.
          if ((0!=_reply.readInt())) {
            param.readFromParcel(_reply);
          }
        }
        finally {
          // Both parcels go back to the pool even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }

  /**
   * Each value is preceded by an int: 0 for null, or 1 followed by the value's own parcel data.
   */
  class ParcelUtils {
    public static <T extends Parcelable> void writeNullableParcelable(
        Parcel parcel,
        T parcelableValue,
        int flags
    ) {
      if (parcelableValue==null) {
        parcel.writeInt(0);
      }
      else {
        parcel.writeInt(1);
        parcelableValue.writeToParcel(parcel, flags);
      }
    }

    public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
      T result;
      if ((0!=parcel.readInt())) {
        result = creator.createFromParcel(parcel);
      }
      else {
        result = null;
      }
      return result;
    }

    public static void writeNullableParcelableValue(
        Parcel parcel,
        android.os.Parcelable parcelableValue,
        int flags) {
      writeNullableParcelable(parcel, parcelableValue, flags);
    }

    public static Object readNullableParcelableValue(
        Parcel parcel,
        android.os.Parcelable.Creator creator) {
      return readNullableParcelable(parcel, creator);
    }
  }

  /**
   * Implementation with no Binder behind it, for places that need a receiver but want no result.
   */
  class EmptyResultReceiver implements IResultReceiver {
    public EmptyResultReceiver() {

    }

    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public Bundle sendResult(String service, Bundle param) throws RemoteException {
      // Default implementation, return default null value.
      return null;
    }
  }
}
