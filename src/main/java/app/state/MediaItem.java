/*
 * Holds one media entry that is both a row of the Media_List table, mapped by the ORMLite
 * annotations, and a Parcelable that can be passed between Android components. writeToParcel,
 * CREATOR.createFromParcel and readFromParcel share one fixed field order, so any field added to
 * the class must be written and read at the same position in all three. The append methods grow
 * comma-joined lists of channel ids, queries, loc and lan values instead of replacing them. The
 * title and artist getters return HTML-decoded text while the stored fields keep the raw form.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import base.BaseItem;

import app.constant.KindConstants;

import util.StringUtils;

@DatabaseTable(tableName = "Media_List")
public final class MediaItem extends BaseItem implements Parcelable, Comparable {

    /**
     * Rebuilds an item by reading values in exactly the order writeToParcel wrote them; reading
     * even one value out of order shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {

        @Override
        public final MediaItem createFromParcel(Parcel parcel) {
            // The item starts empty, so each append call below just stores the parceled value, and
            // a value that StringUtils.isEmpty rejects leaves that field null rather than set.
            MediaItem mediaItem = new MediaItem();
            mediaItem.setId(parcel.readLong());
            mediaItem.setTitle(parcel.readString());
            mediaItem.setDescription(parcel.readString());
            mediaItem.setArtists(parcel.readString());
            mediaItem.setAlbum(parcel.readString());
            mediaItem.setTime(parcel.readLong());
            mediaItem.setThumbnailsPathDefault(parcel.readString());
            mediaItem.setThumbnailsPathMedium(parcel.readString());
            mediaItem.setThumbnailsPathHigh(parcel.readString());
            mediaItem.setThumbnailsUrlDefault(parcel.readString());
            mediaItem.setThumbnailsUrlMedium(parcel.readString());
            mediaItem.setThumbnailsUrlHigh(parcel.readString());
            mediaItem.appendChannelId(parcel.readString());
            mediaItem.setMediaId(parcel.readString());
            // Booleans travel as one byte, 1 for true and 0 for false, to match writeToParcel.
            mediaItem.setOnline(parcel.readByte() == 1);
            mediaItem.setMediaPath(parcel.readString());
            mediaItem.setKind(parcel.readInt());
            mediaItem.setListIndex(parcel.readInt());
            mediaItem.setLike(parcel.readByte() == 1);
            mediaItem.setCreatetime(parcel.readLong());
            mediaItem.setSize(parcel.readLong());
            mediaItem.setHistory(parcel.readByte() == 1);
            mediaItem.appendQuery(parcel.readString());
            mediaItem.setLastQuery(parcel.readLong());
            mediaItem.setIsLeader(parcel.readByte() == 1);
            mediaItem.setIndex(parcel.readInt());
            mediaItem.appendLoc(parcel.readString());
            mediaItem.appendLan(parcel.readString());
            mediaItem.setPrevious(parcel.readString());
            mediaItem.setExternalUrls(parcel.readString());
            mediaItem.setReleaseDate(parcel.readString());
            mediaItem.setTrackNumber(parcel.readInt());
            mediaItem.setDuration(parcel.readLong());
            return mediaItem;
        }

        // The Parcelable contract needs this to build typed arrays, whose slots start as null.
        @Override
        public final MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @DatabaseField(columnName = "album")
    private String album;

    @DatabaseField(columnName = "artists")
    private String artists;

    /**
     * Holds a comma-joined list built by appendChannelId, not a single id, and getChannelId
     * returns the whole joined text.
     */
    @DatabaseField(columnName = "channelId")
    private String channelId;

    @DatabaseField(columnName = "createtime")
    private long createtime;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "duration")
    private long duration;

    @DatabaseField(columnName = "externalUrls")
    private String externalUrls;

    @DatabaseField(columnName = "history")
    private boolean history;

    /**
     * Stays null until ORMLite inserts the row and fills in the generated key; writeToParcel
     * unboxes it, so it must be set before the item is parceled.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * compareTo orders items by this value.
     */
    @DatabaseField(columnName = "index")
    private int index;

    @DatabaseField(columnName = "isLeader")
    private boolean isLeader;

    @DatabaseField(columnName = "kind")
    private int kind;

    @DatabaseField(columnName = "lan")
    private String lan;

    @DatabaseField(columnName = "lastQuery")
    private long lastQuery;

    @DatabaseField(columnName = "like")
    private boolean like;

    @DatabaseField(columnName = "list_index")
    private int list_index;

    @DatabaseField(columnName = "loc")
    private String loc;

    @DatabaseField(columnName = "mediaId")
    private String mediaId;

    @DatabaseField(columnName = "media_path")
    private String media_path;

    @DatabaseField(columnName = "previous")
    private String previous;

    /**
     * Comma-joined like channelId and grown by appendQuery.
     */
    @DatabaseField(columnName = "query")
    private String query;

    @DatabaseField(columnName = "releaseDate")
    private String releaseDate;

    @DatabaseField(columnName = "size")
    private long size;

    @DatabaseField(columnName = "thumbnails_path_default")
    private String thumbnails_path_default;

    @DatabaseField(columnName = "thumbnails_path_high")
    private String thumbnails_path_high;

    @DatabaseField(columnName = "thumbnails_path_medium")
    private String thumbnails_path_medium;

    @DatabaseField(columnName = "thumbnails_url_default")
    private String thumbnails_url_default;

    @DatabaseField(columnName = "thumbnails_url_high")
    private String thumbnails_url_high;

    @DatabaseField(columnName = "thumbnails_url_medium")
    private String thumbnails_url_medium;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "trackNumber")
    private int trackNumber;

    /**
     * Any item made with the no-argument constructor starts online; a parcel or setOnline
     * overwrites this.
     */
    @DatabaseField(columnName = "online")
    private boolean online = true;

    // Adds the value to the comma-separated list unless it matches the current one.
    public final void appendChannelId(String channelId) {
        // An empty or null argument leaves the list untouched, so it never adds an empty entry or
        // a stray comma.
        if (StringUtils.isEmpty(channelId)) {
            return;
        }
        // The first value is stored on its own, with no leading comma.
        if (StringUtils.isEmpty(this.channelId)) {
            this.channelId = channelId;
        } else if (!KindConstants.matches(this.channelId, channelId)) {
            // With channelId "a", appending "b" gives "a,b" when KindConstants.matches("a", "b")
            // is false; when it is true the list stays "a".
            this.channelId = this.channelId + "," + channelId;
        }
    }

    @Override
    public final int compareTo(Object o) {
        // Subtracts this index from the other's, so sorting runs from highest index to lowest:
        // this.index 2 against other.index 5 gives 3, placing this item after the other. Any
        // argument that is not a MediaItem throws ClassCastException at the cast.
        return ((MediaItem) o).index - this.index;
    }

    /**
     * Same rules as appendChannelId, applied to the lan list: empty input is ignored, the first
     * value is stored alone, and later ones are comma-joined unless KindConstants.matches(current,
     * new) is true.
     */
    public final void appendLan(String lan) {
        if (!StringUtils.isEmpty(lan)) {
            if (StringUtils.isEmpty(this.lan)) {
                this.lan = lan;
            } else if (!KindConstants.matches(this.lan, lan)) {
                this.lan = this.lan + "," + lan;
            }
        }
    }

    /**
     * Grows the loc list under the same rules as appendChannelId.
     */
    public final void appendLoc(String loc) {
        if (!StringUtils.isEmpty(loc)) {
            if (StringUtils.isEmpty(this.loc)) {
                this.loc = loc;
            } else if (!KindConstants.matches(this.loc, loc)) {
                this.loc = this.loc + "," + loc;
            }
        }
    }

    /**
     * Grows the query list under the same rules as appendChannelId.
     */
    public final void appendQuery(String query) {
        if (!StringUtils.isEmpty(query)) {
            if (StringUtils.isEmpty(this.query)) {
                this.query = query;
            } else if (!KindConstants.matches(this.query, query)) {
                this.query = this.query + "," + query;
            }
        }
    }

    /**
     * Prefers the local medium thumbnail path and falls back to the medium URL only when that path
     * is empty, so a stored path wins even when a URL is also set; with no path, the URL is
     * returned even if it too is null.
     */
    public final String getCoverUrl() {
        return StringUtils.isEmpty(this.thumbnails_path_medium) ? this.thumbnails_url_medium : this.thumbnails_path_medium;
    }

    public final void setThumbnailsUrlMedium(String thumbnails_url_medium) {
        this.thumbnails_url_medium = thumbnails_url_medium;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    /**
     * HTML entities are decoded for display, so "A &amp; B" comes back as "A & B". A null or empty
     * value is returned unchanged. The stored value keeps the encoded form.
     */
    public final String getArtists() {
        if (!TextUtils.isEmpty(this.artists)) {
            return Html.fromHtml(this.artists).toString();
        }
        return this.artists;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public final long getCreatetime() {
        return this.createtime;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final Long getId() {
        return this.id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getKind() {
        return this.kind;
    }

    public final long getLastQuery() {
        return this.lastQuery;
    }

    public final String getLoc() {
        return this.loc;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final String getMediaPath() {
        return this.media_path;
    }

    public final String getPrevious() {
        return this.previous;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getThumbnailsPathDefault() {
        return this.thumbnails_path_default;
    }

    public final String getThumbnailsPathMedium() {
        return this.thumbnails_path_medium;
    }

    public final String getThumbnailsUrlDefault() {
        return this.thumbnails_url_default;
    }

    public final String getThumbnailsUrlHigh() {
        return this.thumbnails_url_high;
    }

    public final String getThumbnailsUrlMedium() {
        return this.thumbnails_url_medium;
    }

    /**
     * Decodes the same way getArtists does, so a title stored as "Rock &amp; Roll" reads back as
     * "Rock & Roll"; a null or empty title passes through unchanged.
     */
    public final String getTitle() {
        return !TextUtils.isEmpty(this.title) ? Html.fromHtml(this.title).toString() : this.title;
    }

    public final boolean isLike() {
        return this.like;
    }

    /**
     * Refills this existing item in writeToParcel's order; unlike CREATOR it assigns fields
     * directly, so channelId, query, loc and lan replace any current lists instead of being
     * appended to, and empty strings are kept as read.
     */
    public final void readFromParcel(Parcel parcel) {
        this.id = Long.valueOf(parcel.readLong());
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.artists = parcel.readString();
        this.album = parcel.readString();
        this.time = parcel.readLong();
        this.thumbnails_path_default = parcel.readString();
        this.thumbnails_path_medium = parcel.readString();
        this.thumbnails_path_high = parcel.readString();
        this.thumbnails_url_default = parcel.readString();
        this.thumbnails_url_medium = parcel.readString();
        this.thumbnails_url_high = parcel.readString();
        this.channelId = parcel.readString();
        this.mediaId = parcel.readString();
        // isLeader starts true and is cleared below unless the byte read is exactly 1, which gives
        // the same result as the other boolean reads.
        boolean leader = true;
        this.online = parcel.readByte() == (byte) 1;
        this.media_path = parcel.readString();
        this.kind = parcel.readInt();
        this.list_index = parcel.readInt();
        this.like = parcel.readByte() == (byte) 1;
        this.createtime = parcel.readLong();
        this.size = parcel.readLong();
        this.history = parcel.readByte() == (byte) 1;
        this.query = parcel.readString();
        this.lastQuery = parcel.readLong();
        if (parcel.readByte() != (byte) 1) {
            leader = false;
        }
        this.isLeader = leader;
        this.index = parcel.readInt();
        this.loc = parcel.readString();
        this.lan = parcel.readString();
        this.previous = parcel.readString();
        this.externalUrls = parcel.readString();
        this.releaseDate = parcel.readString();
        this.trackNumber = parcel.readInt();
        this.duration = parcel.readLong();
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final void setArtists(String artists) {
        this.artists = artists;
    }

    public final void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setExternalUrls(String externalUrls) {
        this.externalUrls = externalUrls;
    }

    /**
     * Zero tells the framework that the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setHistory(boolean history) {
        this.history = history;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final void setLastQuery(long lastQuery) {
        this.lastQuery = lastQuery;
    }

    public final void setIsLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }

    public final void setLike(boolean like) {
        this.like = like;
    }

    public final void setListIndex(int list_index) {
        this.list_index = list_index;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final void setMediaPath(String media_path) {
        this.media_path = media_path;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setPrevious(String previous) {
        this.previous = previous;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setThumbnailsPathDefault(String thumbnails_path_default) {
        this.thumbnails_path_default = thumbnails_path_default;
    }

    public final void setThumbnailsPathHigh(String thumbnails_path_high) {
        this.thumbnails_path_high = thumbnails_path_high;
    }

    /**
     * Writes id and every persisted field in a fixed order that both readers depend on; the flags
     * argument is not consulted.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Unboxing throws NullPointerException when id is null.
        parcel.writeLong(this.id.longValue());
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.artists);
        parcel.writeString(this.album);
        parcel.writeLong(this.time);
        parcel.writeString(this.thumbnails_path_default);
        parcel.writeString(this.thumbnails_path_medium);
        parcel.writeString(this.thumbnails_path_high);
        parcel.writeString(this.thumbnails_url_default);
        parcel.writeString(this.thumbnails_url_medium);
        parcel.writeString(this.thumbnails_url_high);
        parcel.writeString(this.channelId);
        parcel.writeString(this.mediaId);
        // Each boolean takes one byte so that it lines up with readByte() == 1 on the reading
        // side.
        parcel.writeByte(this.online ? (byte) 1 : (byte) 0);
        parcel.writeString(this.media_path);
        parcel.writeInt(this.kind);
        parcel.writeInt(this.list_index);
        parcel.writeByte(this.like ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.createtime);
        parcel.writeLong(this.size);
        parcel.writeByte(this.history ? (byte) 1 : (byte) 0);
        parcel.writeString(this.query);
        parcel.writeLong(this.lastQuery);
        parcel.writeByte(this.isLeader ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.index);
        parcel.writeString(this.loc);
        parcel.writeString(this.lan);
        parcel.writeString(this.previous);
        parcel.writeString(this.externalUrls);
        parcel.writeString(this.releaseDate);
        parcel.writeInt(this.trackNumber);
        parcel.writeLong(this.duration);
    }

    public final void setThumbnailsPathMedium(String thumbnails_path_medium) {
        this.thumbnails_path_medium = thumbnails_path_medium;
    }

    public final void setThumbnailsUrlDefault(String thumbnails_url_default) {
        this.thumbnails_url_default = thumbnails_url_default;
    }

    public final void setThumbnailsUrlHigh(String thumbnails_url_high) {
        this.thumbnails_url_high = thumbnails_url_high;
    }
    /**
     * Returns the default-size local path, not the medium one that getCoverUrl prefers.
     */
    public final String getThumbnailsPath() { return getThumbnailsPathDefault(); }
}
