/*
 * Holds the data of one playable track and carries it between components as a Parcelable. The
 * audio type and extra URL are fixed at construction. The track's name, links, images and duration
 * are filled in afterwards through setters, and GOAudioManager plays the track URL, falling back
 * to the extra URL when that is null.
 */
package com.allevan.android.goevent.goframework.audio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track to play. Its extra URL is the address it was found from, such as the artist's page.
 */
public class GOAudioTrackItem implements Parcelable {

    private final GOAudioConstants.AudioType audioType;
    private final String extraURL;
    private String trackName;
    private String shareURL;
    private String trackUrl;
    private String artistName;
    private String albumThumbnailURL;
    private String albumImageURL;
    private String artistThumbnailURL;
    private String artistImageURL;
    private long trackDuration;

    /**
     * Every other string starts null and the duration starts at 0 until a setter fills them in.
     */
    public GOAudioTrackItem(GOAudioConstants.AudioType audioType, String extraURL) {
        this.audioType = audioType;
        this.extraURL = extraURL;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both, or every later field is read from the wrong slot.
     */
    private GOAudioTrackItem(Parcel in) {
        audioType = (GOAudioConstants.AudioType) in.readSerializable();
        extraURL = in.readString();
        trackName = in.readString();
        shareURL = in.readString();
        trackUrl = in.readString();
        artistName = in.readString();
        albumThumbnailURL = in.readString();
        albumImageURL = in.readString();
        artistThumbnailURL = in.readString();
        artistImageURL = in.readString();
        trackDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The enum is written as a Serializable, and a null audio type comes back as null.
        out.writeSerializable(audioType);
        out.writeString(extraURL);
        out.writeString(trackName);
        out.writeString(shareURL);
        out.writeString(trackUrl);
        out.writeString(artistName);
        out.writeString(albumThumbnailURL);
        out.writeString(albumImageURL);
        out.writeString(artistThumbnailURL);
        out.writeString(artistImageURL);
        out.writeLong(trackDuration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcel readers look up this static CREATOR field by name to rebuild single items and arrays
     * of them.
     */
    public static final Creator<GOAudioTrackItem> CREATOR = new Creator<GOAudioTrackItem>() {
        @Override
        public GOAudioTrackItem createFromParcel(Parcel in) {
            return new GOAudioTrackItem(in);
        }

        @Override
        public GOAudioTrackItem[] newArray(int size) {
            return new GOAudioTrackItem[size];
        }
    };

    public GOAudioConstants.AudioType getAudioType() {
        return audioType;
    }

    public String getExtraURL() {
        return extraURL;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setAlbumThumbnailURL(String albumThumbnailURL) {
        this.albumThumbnailURL = albumThumbnailURL;
    }

    public String getAlbumImageURL() {
        return albumImageURL;
    }

    public void setAlbumImageURL(String albumImageURL) {
        this.albumImageURL = albumImageURL;
    }

    public void setArtistThumbnailURL(String artistThumbnailURL) {
        this.artistThumbnailURL = artistThumbnailURL;
    }

    public void setArtistImageURL(String artistImageURL) {
        this.artistImageURL = artistImageURL;
    }

    public long getTrackDuration() {
        return trackDuration;
    }

    public void setTrackDuration(long trackDuration) {
        this.trackDuration = trackDuration;
    }
}
