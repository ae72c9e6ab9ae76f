package com.allevan.android.goevent.modules.base.discover.models;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;

/**
 * A cell that opens a row: its base type and id, its event's times in seconds (0 for an artist)
 * and the audio to play from it, if any.
 */
public class CellModel extends Model {

    public final int type;
    private final int id;
    public final long startTime;
    public final long endTime;
    public final GOAudioConstants.AudioType audioType;
    public final String audioUrl;

    public CellModel(int viewType, String title, int type, int id, long startTime, long endTime, GOAudioConstants.AudioType audioType, String audioUrl) {
        super(viewType, title);
        this.type = type;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.audioType = audioType;
        this.audioUrl = audioUrl;
    }

    public int getId() {
        return id;
    }
}
