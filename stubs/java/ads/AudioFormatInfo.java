// Stand-in for ExoPlayer's Ac4Util.SyncFrameInfo (its constructor is private in the served exoplayer 2.19.1): what
// app/codec/CodecUtils.parseHeader reads from an AC-4 sync frame.
package ads;

public final class AudioFormatInfo {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    public AudioFormatInfo(int sampleRate, int frameSize, int sampleCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}
