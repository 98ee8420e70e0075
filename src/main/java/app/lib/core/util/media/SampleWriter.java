package app.lib.core.util.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Where VideoController writes the samples it copies: a muxer-like output of audio and video tracks.
 */
public interface SampleWriter {
    /** Adds a track of the given format and returns its index for writeSampleData. */
    int addTrack(MediaFormat format, boolean isAudio);

    void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, boolean isAudio);
}
