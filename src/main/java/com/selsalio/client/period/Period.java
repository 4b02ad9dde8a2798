/*
 * Binder interface for one remote call, stop, built on the Android AIDL pattern. Stub is the
 * receiving side. It registers itself under DESCRIPTOR, and onTransact maps an incoming
 * transaction code to a local stop call. Proxy is the calling side: it wraps a remote IBinder,
 * writes the interface token and sends TRANSACTION_stop. asInterface picks between them, returning
 * the local object when the binder belongs to this process and a new Proxy otherwise.
 */
package com.selsalio.client.period;

import android.os.IBinder;

public interface Period extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements com.selsalio.client.period.Period
	{
		private static final java.lang.String DESCRIPTOR = "com.selsalio.client.period.Period";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.selsalio.client.period.Period interface, generating a proxy if needed.
		 */
		public static com.selsalio.client.period.Period asInterface(android.os.IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// queryLocalInterface finds the object only when it was attached in this process, so
			// local callers skip parceling entirely.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.selsalio.client.period.Period)))
			{
				return ((com.selsalio.client.period.Period) iin);
			}
			return new com.selsalio.client.period.Period.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_stop:
				{
					// Rejects a parcel whose interface token is not DESCRIPTOR, the token
					// Proxy.stop writes first.
					data.enforceInterface(DESCRIPTOR);
					this.stop();
					reply.writeNoException();
					return true;
				}
			}
			// Codes other than the two above fall through to the default Binder handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.selsalio.client.period.Period
		{
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder()
			{
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void stop() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stop, _data, _reply,
							0);
					// Throws here any exception the remote side recorded in the reply instead of
					// writeNoException.
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
				
			}
		}

		static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	public void stop() throws android.os.RemoteException;
}
