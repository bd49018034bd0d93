package videoclip;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import com.dalretec.record.gpufilter.helper.MagicFilterType;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts a time range of a local video into a new mp4 on a worker thread. The cut copies the encoded
 * audio and video samples as they are, from the sync frame at or before the start; the filter type
 * is recorded but not drawn into the frames (that would need decoding and re-encoding).
 */
public class VideoClipper {
    public static final String TAG = "VideoClipper";

    public String inputVideoPath;
    public String outputVideoPath;
    public MagicFilterType filterType = MagicFilterType.NONE;
    public OnFinishListener listener;

    public void setInputVideoPath(String inputVideoPath) {
        this.inputVideoPath = inputVideoPath;
    }

    public void setOutputVideoPath(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the files here (so a bad path throws at once) and copies startMs .. startMs + durationMs
     * in the background; the listener hears of it, on the worker thread, once the file is written.
     */
    public void clip(long startMs, long durationMs) throws IOException {
        final MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(inputVideoPath);
        final MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(outputVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            extractor.release();
            throw e;
        }
        final int[] trackMap = new int[extractor.getTrackCount()];
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < trackMap.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            trackMap[i] = -1;
            if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                extractor.selectTrack(i);
                trackMap[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
        }
        muxer.setOrientationHint(readRotation());
        final long startUs = startMs * 1000;
        final long endUs = startUs + durationMs * 1000;
        final int size = bufferSize;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean written = false;
                try {
                    copySamples(extractor, muxer, trackMap, startUs, endUs, size);
                    written = true;
                } catch (RuntimeException e) {
                    Log.e(TAG, "clip " + inputVideoPath + " failed", e);
                } finally {
                    extractor.release();
                    try {
                        muxer.release();
                    } catch (RuntimeException e) {
                        // a muxer that never got a sample can't be stopped: the file is unusable
                        written = false;
                    }
                }
                if (written && listener != null) {
                    listener.onFinish();
                }
            }
        }, TAG).start();
    }

    public final void copySamples(MediaExtractor extractor, MediaMuxer muxer, int[] trackMap,
                                  long startUs, long endUs, int bufferSize) {
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long firstUs = -1;
        while (true) {
            int sampleSize = extractor.readSampleData(buffer, 0);
            long timeUs = extractor.getSampleTime();
            if (sampleSize < 0 || timeUs > endUs) {
                break;
            }
            if (firstUs < 0) {
                firstUs = timeUs;
            }
            int track = trackMap[extractor.getSampleTrackIndex()];
            if (track >= 0) {
                info.offset = 0;
                info.size = sampleSize;
                // the clip starts at 0 whatever its first sample's time in the source
                info.presentationTimeUs = Math.max(0, timeUs - firstUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(track, buffer, info);
            }
            extractor.advance();
        }
        muxer.stop();
    }

    public final int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputVideoPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
