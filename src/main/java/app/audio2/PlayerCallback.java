/*
 * Declares the callback interface a player uses to report progress, state, the current track and
 * the loaded playlist back to a client over Binder. CallbackStub holds the descriptor and the four
 * transaction codes. Its CallbackProxy turns each call into a blocking transaction on a remote
 * binder, writing the token and arguments and reading the reply. PlayerAidl's register and
 * unregister cases wrap remote callback binders in this proxy.
 */
package app.audio2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.state.MediaItem;

import java.util.ArrayList;

public interface PlayerCallback extends IInterface
{
	public void onProgressChanged(int currentMillis, int totalMillis) throws RemoteException;
	public void onStateChanged(int newState) throws RemoteException;
	public void onTrackChanged(MediaItem item) throws RemoteException;
	public void onPlaylistLoaded(int currentIndex, ArrayList<MediaItem> playlist, ArrayList<MediaItem> history) throws RemoteException;

	public static abstract class CallbackStub extends Binder implements PlayerCallback
	{
		/**
		 * The same string PlayerAidl's stub passes to queryLocalInterface when it receives a
		 * callback binder, so a local PlayerCallback is found only under this name.
		 */
		static final private String DESCRIPTOR = "com.evtadex.operationmusic.service.OnPlayerCallback";
		public static final int NONE = 0;
		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order; the receiving
		 * binder must map them the same way.
		 */
		static final int TRANSACTION_onProgressChanged = (CallbackStub.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onStateChanged = (CallbackStub.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onTrackChanged = (CallbackStub.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onPlaylistLoaded = (CallbackStub.FIRST_CALL_TRANSACTION + 3);


		/**
		 * Holds the remote binder; every method passes flags 0 and so waits until the other side
		 * replies.
		 */
		public static final class CallbackProxy implements PlayerCallback
		{
			public IBinder remote;
			public CallbackProxy(IBinder remote)
			{
				this.remote = remote;
			}

			public final IBinder asBinder()
			{
				return remote;
			}

			@Override
			public final void onProgressChanged(int currentMillis, int totalMillis) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Current position is written before the total, so the receiver must read them
					// in that order.
					data.writeInt(currentMillis);
					data.writeInt(totalMillis);
					boolean status = remote.transact(TRANSACTION_onProgressChanged, data, reply, 0);
					if (!status && NONE != 0)
					{
						throw new RemoteException();
					}
					reply.readException();
				}
				finally
				{
					// Both pooled parcels are returned in finally, also when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void onStateChanged(int newState) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// A single int carries the new state.
					data.writeInt(newState);
					boolean status = remote.transact(TRANSACTION_onStateChanged, data, reply, 0);
					if (!status && NONE != 0)
					{
						throw new RemoteException();
					}
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void onTrackChanged(MediaItem item) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The item itself is never written; only the token is sent. After the
					// exception header, a nonzero int in the reply means item data follows, and
					// readFromParcel copies it into the caller's item, which must then be
					// non-null. A 0 leaves the item untouched.
					boolean status = remote.transact(TRANSACTION_onTrackChanged, data, reply, 0);
					if ( !status && NONE != 0 )
					{
						throw new RemoteException();
					}
					reply.readException();
					if ( 0 != reply.readInt() )
					{
						item.readFromParcel(reply);
					}
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void onPlaylistLoaded(int currentIndex, ArrayList<MediaItem> playlist, ArrayList<MediaItem> history)
			throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Only the index is sent. Both lists are filled from the reply, playlist first
					// and then history, so both must be non-null.
					data.writeInt(currentIndex);
					boolean status = remote.transact(TRANSACTION_onPlaylistLoaded, data, reply, 0);
					if ( !status && NONE != 0 )
					{
						throw new RemoteException();
					}
					reply.readException();
					// Each readTypedList call leaves the given list holding exactly the items read
					// from the reply.
					reply.readTypedList(playlist, MediaItem.CREATOR);
					reply.readTypedList(history, MediaItem.CREATOR);
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
