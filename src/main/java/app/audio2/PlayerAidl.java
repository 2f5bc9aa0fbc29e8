/*
 * Defines a Binder interface for controlling a player. Callers get a PlayerAidl from
 * PlayerStub.asInterface: the in-process stub itself, or a PlayerProxy around a remote IBinder.
 * Each proxy method writes the interface token and its arguments into a pooled Parcel, sends it
 * under a code from the TRANSACTION_ table and reads back the exception header. onTransact matches
 * the code, checks the token, reads the arguments in the same order and calls the abstract method
 * a subclass implements, so both sides must agree on descriptor, codes and argument order. The
 * getState, setPlaylist and getPosition codes are answered straight from the service's fields.
 */
package app.audio2;

import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import app.state.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method can throw RemoteException because a call may cross processes through PlayerProxy;
 * on the in-process stub the methods are called directly, with no parceling.
 */
public interface PlayerAidl extends IInterface
{
	public void play() throws RemoteException;
	public void next() throws RemoteException;
	public void previous() throws RemoteException;
	public void pause() throws RemoteException;
	public void requestInfo() throws RemoteException;
	public void setPlayMode(int playMode) throws RemoteException; // 设置播放模式
	public void playTracks(boolean autoPlay, int autoPlayTrackIndex, int position, List<MediaItem> list) throws RemoteException;
	public void addTracks(int playNowTrackIndex, List<MediaItem> mediaItems, boolean autoPlay) throws RemoteException; // 添加歌曲
	public void seekTo(int position) throws RemoteException;
	public void registerCallback(PlayerCallback cb) throws RemoteException;
	public void unregisterCallback(PlayerCallback cb) throws RemoteException;
	public void setVolume(float v) throws RemoteException;
	public void setSurface(Surface surface) throws RemoteException;
	public void scheduleTiming(long delay) throws RemoteException;

	public static abstract class PlayerStub extends Binder implements PlayerAidl
	{
		/**
		 * Written as the token by each proxy call and checked by enforceInterface in onTransact.
		 * It is also the key the constructor attaches this stub under, so asInterface recognises a
		 * local stub only through this exact string.
		 */
		private static final String DESCRIPTOR = "com.evtadex.operationmusic.service.IPlayerAidlInterface";

		/**
		 * With NONE fixed at 0, every `!status && NONE != 0` test in the proxies is false, so a
		 * false result from transact never raises RemoteException there and the reply is read
		 * anyway.
		 */
		public static final int NONE = 0;

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and are not in declaration order. The
		 * proxy sends with the same constant that onTransact matches, so changing a number on one
		 * side only sends calls to a different case.
		 */
		static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_next = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_requestInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_previous = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_setPlayMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		/**
		 * getState, setPlaylist and getPosition have no PlayerAidl method and no proxy method;
		 * only a raw transact with these codes reaches them.
		 */
		static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_setPlaylist = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_addTracks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_setVolume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_playTracks = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_seekTo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_setSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_scheduleTiming = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);

		public PlayerStub()
		{
			// Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
			// stub itself, which lets asInterface skip parceling for callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder from this process that implements PlayerAidl is
		 * returned cast. Anything else, such as a binder from another process, is wrapped in a new
		 * PlayerProxy on every call.
		 */
		public static PlayerAidl asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof PlayerAidl)
			{
				return (PlayerAidl)iin;
			}
			return new PlayerProxy(obj);
		}

		/**
		 * The stub is its own binder, so passing it to another process hands over this object's
		 * Binder identity.
		 */
		public final IBinder asBinder()
		{
			return this;
		}

		@Override
		public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Answers the framework's descriptor query before the switch; this request carries no
			// token to enforce.
			if (code == INTERFACE_TRANSACTION)
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			switch (code)
			{
				case TRANSACTION_play:
				{
					// Checks that the caller wrote the same token; a mismatch throws
					// SecurityException before any argument is read. Every case starts this way.
					data.enforceInterface(DESCRIPTOR);
					this.play();
					// Writes the no-exception header that the proxy's reply.readException()
					// consumes first.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_pause:
				{
					data.enforceInterface(DESCRIPTOR);
					this.pause();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_next:
				{
					data.enforceInterface(DESCRIPTOR);
					this.next();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_previous:
				{
					data.enforceInterface(DESCRIPTOR);
					this.previous();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setPlayMode:
				{
					data.enforceInterface(DESCRIPTOR);
					// The mode goes straight into the service field instead of through
					// setPlayMode(). This case and the getState, setPlaylist and getPosition cases
					// work only when this stub is a AudioPlayService.PlayerBinder; otherwise the cast
					// throws ClassCastException.
					int playMode = data.readInt();
					((AudioPlayService.PlayerBinder) this).service.playMode = playMode;
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getState:
				{
					data.enforceInterface(DESCRIPTOR);
					MediaPlayer player = ((AudioPlayService.PlayerBinder) this).service.mediaPlayer;
					// 2 when nothing is playing, 0 while playing
					int state = player == null || !player.isPlaying() ? 2 : 0;
					reply.writeNoException();
					// The state follows the exception header, so a raw caller must call
					// readException first and then readInt.
					reply.writeInt(state);
					return true;
				}
				case TRANSACTION_addTracks:
				{
					// This is served by playTracks with the start position fixed at 0. The last int is taken
					// as the auto-play flag.
					data.enforceInterface(DESCRIPTOR);
					ArrayList<MediaItem> mediaItems = data.createTypedArrayList(MediaItem.CREATOR);
					int playNowTrackIndex = data.readInt();
					boolean autoPlay = data.readInt() != 0;
					this.playTracks(autoPlay, playNowTrackIndex, 0, mediaItems);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_playTracks:
				{
					data.enforceInterface(DESCRIPTOR);
					// Wire order is list, auto-play index, start position, auto-play flag, which differs
					// from the parameter order of playTracks. Any nonzero flag reads as true.
					ArrayList<MediaItem> mediaItems = data.createTypedArrayList(MediaItem.CREATOR);
					int autoPlayTrackIndex = data.readInt();
					int position = data.readInt();
					boolean autoPlay = data.readInt() != 0;
					this.playTracks(autoPlay, autoPlayTrackIndex, position, mediaItems);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setPlaylist:
				{
					data.enforceInterface(DESCRIPTOR);
					ArrayList<MediaItem> mediaItems = data.createTypedArrayList(MediaItem.CREATOR);
					AudioPlayService.PlayerBinder playerBinder = (AudioPlayService.PlayerBinder) this;
					// Clear and addAll happen under the list's lock, so code that locks the same
					// list never sees it emptied but not yet refilled.
					synchronized (playerBinder.service.playlist)
					{
						playerBinder.service.playlist.clear();
						playerBinder.service.playlist.addAll(mediaItems);
					}
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_registerCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					PlayerCallback callback = null;
					// A null binder leaves callback null, and that null is passed to
					// registerCallback unchanged.
					IBinder binder = data.readStrongBinder();
					if (binder != null)
					{
						// A binder living in this process resolves to the caller's own
						// PlayerCallback object; a remote one is wrapped in a CallbackProxy, so
						// later callbacks go back over Binder. A new proxy is built on every call,
						// so the objects given to registerCallback and to a later
						// unregisterCallback differ even for the same binder, while asBinder() on
						// both returns that binder.
						IInterface iin = binder.queryLocalInterface("com.evtadex.operationmusic.service.OnPlayerCallback");
						if (iin != null && iin instanceof PlayerCallback)
						{
							callback = (PlayerCallback) iin;
						}
						else
						{
							callback = new PlayerCallback.CallbackStub.CallbackProxy(binder);
						}
					}
					this.registerCallback(callback);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getPosition:
				{
					data.enforceInterface(DESCRIPTOR);
					MediaPlayer player = ((AudioPlayService.PlayerBinder) this).service.mediaPlayer;
					// MediaPlayer reports the position as int milliseconds; it is widened to long
					// to match writeLong, and 0 is sent when no player exists.
					long position = player == null ? 0L : player.getCurrentPosition();
					reply.writeNoException();
					reply.writeLong(position);
					return true;
				}
				case TRANSACTION_seekTo:
				{
					data.enforceInterface(DESCRIPTOR);
					int position = data.readInt();
					this.seekTo(position);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setVolume:
				{
					data.enforceInterface(DESCRIPTOR);
					float volume = data.readFloat();
					this.setVolume(volume);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestInfo:
				{
					data.enforceInterface(DESCRIPTOR);
					this.requestInfo();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					// Builds the callback exactly as the registerCallback case does, including a
					// fresh CallbackProxy for a remote binder.
					PlayerCallback callback = null;
					IBinder binder = data.readStrongBinder();
					if (binder != null)
					{
						IInterface iin = binder.queryLocalInterface("com.evtadex.operationmusic.service.OnPlayerCallback");
						if (iin != null && iin instanceof PlayerCallback)
						{
							callback = (PlayerCallback) iin;
						}
						else
						{
							callback = new PlayerCallback.CallbackStub.CallbackProxy(binder);
						}
					}
					this.unregisterCallback(callback);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setSurface:
				{
					data.enforceInterface(DESCRIPTOR);
					// A leading int marks presence: nonzero means a parcelled Surface follows, 0
					// means null. This matches the marker the proxy's setSurface writes.
					Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
					this.setSurface(surface);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_scheduleTiming:
				{
					data.enforceInterface(DESCRIPTOR);
					// Read as a long to match the proxy's writeLong; reading any other width would
					// misalign the parcel.
					long delay = data.readLong();
					this.scheduleTiming(delay);
					reply.writeNoException();
					return true;
				}
				default:
					// Codes not listed above go to Binder's own handling, which serves the
					// framework's built-in codes and reports the rest as not handled.
					return super.onTransact(code, data, reply, flags);
			}
		}


		/**
		 * Client side used when the stub lives in another process. Each call passes flags 0, so it
		 * blocks until the stub's onTransact finishes and its reply arrives.
		 */
		public static final class PlayerProxy implements PlayerAidl
		{
			public IBinder remote;
			public PlayerProxy(IBinder remote)
			{
				this.remote = remote;
			}

			/**
			 * Returns the wrapped remote binder, so writing this proxy with writeStrongBinder
			 * sends the original remote object rather than a new one.
			 */
			public final IBinder asBinder()
			{
				return remote;
			}

			public final void play() throws RemoteException
			{
				// Both parcels come from Android's pool and are recycled in finally, so they go
				// back to the pool even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					boolean status = remote.transact(TRANSACTION_play, data, reply, 0);
					if (!status && NONE != 0)
					{
						throw new RemoteException();
					}
					// Rethrows an exception the stub wrote into the reply; on success it only
					// consumes the no-exception header.
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final void pause() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					boolean status = remote.transact(TRANSACTION_pause, data, reply, 0);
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

			public final void next() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					boolean status = remote.transact(TRANSACTION_next, data, reply, 0);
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

			public final void previous() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					boolean status = remote.transact(TRANSACTION_previous, data, reply, 0);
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

			public final void requestInfo() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					boolean status = remote.transact(TRANSACTION_requestInfo, data, reply, 0);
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

			/**
			 * The stub's setPlayMode case writes the value straight into the service field, so
			 * this call never reaches an overriding setPlayMode().
			 */
			public final void setPlayMode(int playMode) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(playMode);
					boolean status = remote.transact(TRANSACTION_setPlayMode, data, reply, 0);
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

			public final void registerCallback(PlayerCallback cb) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The callback travels as its binder; null is allowed and arrives at the stub
					// as a null callback.
					data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					boolean status = remote.transact(TRANSACTION_registerCallback, data, reply, 0);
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

			public final void unregisterCallback(PlayerCallback callback) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					boolean status = remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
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

			/**
			 * The third argument travels in the slot the stub reads as the auto-play
			 * flag.
			 */
			public final void addTracks(int playNowTrackIndex, List<MediaItem> mediaItems, boolean autoPlay)
			throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// List, then index, then flag: the order the stub's addTracks case reads them
					// in.
					data.writeTypedList(mediaItems);
					data.writeInt(playNowTrackIndex);
					data.writeInt(autoPlay ? 1 : 0);
					boolean status = remote.transact(TRANSACTION_addTracks, data, reply, 0);
					if ( !status && NONE != 0 )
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

			public final void playTracks(boolean autoPlay, int autoPlayTrackIndex, int position, List<MediaItem> mediaItems)
			throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The order must match the stub's playTracks case: list, index, position,
					// flag.
					data.writeTypedList(mediaItems);
					data.writeInt(autoPlayTrackIndex);
					data.writeInt(position);
					data.writeInt(autoPlay ? 1 : 0);
					boolean status = remote.transact(TRANSACTION_playTracks, data, reply, 0);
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

			/**
			 * The stub reads the position with readInt and hands it to seekTo unchanged.
			 */
			public final void seekTo(int position) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(position);
					boolean status = remote.transact(TRANSACTION_seekTo, data, reply, 0);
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

			/**
			 * Sent as a float and read back with readFloat in the stub's setVolume case.
			 */
			public final void setVolume(float f) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(f);
					boolean status = remote.transact(TRANSACTION_setVolume, data, reply, 0);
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

			public final void setSurface(Surface surface) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The presence marker comes before the Surface's own data, so the stub can
					// turn a 0 into null without reading further.
					if (surface != null)
					{
						data.writeInt(1);
						surface.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}
					boolean status = remote.transact(TRANSACTION_setSurface, data, reply, 0);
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

			public final void scheduleTiming(long delay) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Sent as a long; the stub's scheduleTiming case reads it back with readLong.
					data.writeLong(delay);
					boolean status = remote.transact(TRANSACTION_scheduleTiming, data, reply, 0);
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
		}
	}
}
