package app.home;

import app.video.VideoPlayback;

public final class VideoEndCallback extends VideoPlayback.Callback {

    /**
     * Playback completion is ignored; this callback performs no action.
     */
    @Override
    public final void onDone() {
    }


}
