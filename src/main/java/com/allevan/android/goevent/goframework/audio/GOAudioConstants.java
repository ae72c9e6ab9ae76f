package com.allevan.android.goevent.goframework.audio;

public class GOAudioConstants {

    public enum AudioType {
        AudioTypeRadio, AudioTypeSoundcloud, AudioTypeSpotify;

        /**
         * A radio is a stream played as it is, with no tracks to load.
         */
        public boolean isRadio() {
            return this == AudioTypeRadio;
        }
    }
}
