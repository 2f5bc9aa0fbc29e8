/*
 * Reconciles the media table with a scan result. Each scanned PlaylistItem's media is inserted
 * unless a row with the same media_path already exists. Then every row returned by queryByField(3,
 * "kind") whose file no longer exists on disk is deleted. MediaDao.getInstance receives the
 * ScanService given at construction.
 */
package app.audio2;

import app.audio.RingtoneLoader;
import app.database2.MediaDao;
import model.PlaylistItem;
import app.state.MediaItem;
import util.FileUtils;

import com.evtadex.operationmusic.service.ScanService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class MediaScanResultHandler implements RingtoneLoader.ItemsCallback
{
	public final ScanService service;

	public MediaScanResultHandler(ScanService scanService)
	{
		this.service = scanService;
	}

	@Override
	public final void onItemsLoaded(ArrayList scanningResults)
	{
		/** 将查到到数据插入数据库 */
		if (scanningResults.size() > 0)
		{
			// Every element must be a PlaylistItem; the unchecked cast only fails, with
			// ClassCastException, when the loop reaches another type.
			for (PlaylistItem p : (ArrayList<PlaylistItem>) scanningResults)
			{
				MediaDao mediaDao = MediaDao.getInstance(this.service);
				String mediaPath = p.media.getMediaPath();
				boolean exists = false;
				try
				{
					List<MediaItem> found = mediaDao.dao.queryForEq("media_path", mediaPath);
					if (found != null && found.size() > 0)
					{
						exists = true;
					}
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
				// If the lookup threw, exists is still false, so the item is inserted without a
				// duplicate check.
				if (!exists)
				{
					MediaDao.getInstance(this.service).insert(p.media);
				}
			}
		}


		/** 删除机器中不存在, 数据库中存在的数据 */
		List<MediaItem> list = MediaDao.getInstance(this.service).queryByField(3, "kind");
		// This cleanup runs even when the scan returned no items, so an empty scan still removes
		// rows whose files are gone.
		if (null != list && list.size() > 0)
		{
			for (MediaItem item : list)
			{
				if (!FileUtils.exists(item.getMediaPath()))
				{
					MediaDao mediaDao = MediaDao.getInstance(this.service);
					try
					{
						mediaDao.dao.delete(item);
					}
					catch (SQLException e)
					{
						// a failed delete is ignored
					}
				}
			}
		}
	}
}
