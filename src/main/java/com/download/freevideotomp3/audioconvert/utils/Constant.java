/*
 * Static state that is null until MainActivity sets it and is then shared by every screen of the
 * process.
 */
package com.download.freevideotomp3.audioconvert.utils;

/**
 * The operation chosen on the start screen; VideoCutterActivity reads it to pick its mode.
 */
public class Constant {

    public enum TYPE {VIDEO_CUTTER, VIDEO_TO_MP3, ADD_AUDIO, MUTE_VIDEO}

    public static TYPE type;
}
