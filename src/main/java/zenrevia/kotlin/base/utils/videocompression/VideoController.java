/*
 * Copies the compressed samples of one audio or video track from a MediaExtractor into a
 * SampleWriter without decoding them, optionally starting near a given time and stopping before an
 * end time. findTrack picks the track, and writeTrackSamples selects it, registers its format with
 * the writer and seeks. It then loops reading, writing and advancing until the stream ends or the
 * end time is reached, and finally unselects the track. One process-wide instance is reached
 * through getInstance.
 */
package zenrevia.kotlin.base.utils.videocompression;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.lib.core.util.media.SampleWriter;

@SuppressLint("NewApi")
public class VideoController {

    public static volatile VideoController instance;

    public static VideoController getInstance() {
        // Reading the volatile field into a local means the common already-created path costs one
        // volatile read; the second check inside the lock stops two threads from each creating an
        // instance.
        VideoController localInstance = instance;
        if (localInstance == null) {
            synchronized (VideoController.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new VideoController();
                }
            }
        }
        return localInstance;
    }

    public boolean enabled = true;
    public String path;

    public final void disable() {
        this.enabled = false;
    }

    /**
     * Copies the samples of the first audio or video track to the output, stopping at endUs when it is
     * not negative. Returns the time of the first sample read after seeking, or -1.
     */
    @TargetApi(16)
    public final long writeTrackSamples(MediaExtractor extractor, SampleWriter output,
                                        MediaCodec.BufferInfo bufferInfo, long skipUs, long endUs, boolean isAudio) throws IOException {
        int trackIndex = this.findTrack(extractor, isAudio);
        if (trackIndex >= 0) {
            extractor.selectTrack(trackIndex);
            MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
            int outputTrack = output.addTrack(trackFormat, isAudio);
            int maxSampleSize = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            if (skipUs > 0L) {
                // Seeking goes back to the sync sample at or before skipUs, so output starts on a
                // frame that can be decoded alone; for example, skipUs 2,000,000 with sync samples
                // every 1,500,000 lands at 1,500,000.
                extractor.seekTo(skipUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }

            // A direct buffer sized to the track's largest sample is reused for every read.
            ByteBuffer buffer = ByteBuffer.allocateDirect(maxSampleSize);
            boolean doneReading = false;
            long startPts = -1L;
            while (!doneReading) {
                int currentTrack = extractor.getSampleTrackIndex();
                if (currentTrack == trackIndex) {
                    bufferInfo.size = extractor.readSampleData(buffer, 0);
                    // A negative size marks the end of input; size is zeroed so the shared
                    // bufferInfo holds no stale length.
                    if (bufferInfo.size < 0) {
                        bufferInfo.size = 0;
                        doneReading = true;
                    } else {
                        bufferInfo.presentationTimeUs = extractor.getSampleTime();
                        // Records the first sample time read after seeking, which is the return
                        // value; when skipUs is 0 this stays -1 even though samples are written.
                        if (skipUs > 0L && startPts == -1L) {
                            startPts = bufferInfo.presentationTimeUs;
                        }

                        // A sample at exactly endUs is not written; a negative endUs turns the
                        // limit off.
                        if (endUs >= 0L && bufferInfo.presentationTimeUs >= endUs) {
                            doneReading = true;
                        } else {
                            bufferInfo.offset = 0;
                            bufferInfo.flags = extractor.getSampleFlags();
                            output.writeSampleData(outputTrack, buffer, bufferInfo, isAudio);
                            extractor.advance();
                        }
                    }
                } else if (currentTrack == -1) {
                    doneReading = true;
                }
            }

            extractor.unselectTrack(trackIndex);
            return startPts;
        } else {
            return -1L;
        }
    }

    // Returns the index of the first audio (or video) track, or -5 if there is none.
    @TargetApi(16)
    public final int findTrack(MediaExtractor extractor, boolean isAudio) {
        int trackCount = extractor.getTrackCount();

        for (int i = 0; i < trackCount; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (isAudio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else if (mime.startsWith("video/")) {
                return i;
            }
        }

        // Any negative value signals no match, since writeTrackSamples only proceeds for an index
        // of 0 or more.
        return -5;
    }
}
