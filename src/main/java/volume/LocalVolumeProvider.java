/*
 * Forwards system volume requests to a playback controller. Each callback builds a VolumeCommand
 * and posts it to the handler of the controller's current session, so the change runs on that
 * handler's thread rather than on the caller's thread.
 */
package volume;

import android.media.VolumeProvider;
import android.os.Handler;

import playback.PlaybackController;

import support.SessionHolder;

import media.PlaybackSession;
import media.VolumeCommand;

public final class LocalVolumeProvider extends VolumeProvider {
    public final PlaybackController controller;

    public LocalVolumeProvider(PlaybackController controller, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.controller = controller;
    }

    @Override
    public void onAdjustVolume(int direction) {
        PlaybackController controller = this.controller;
        // The session is read again on every call, so the command goes to whichever session the
        // holder has at that moment.
        PlaybackSession session = (PlaybackSession) ((SessionHolder) controller.sessionHolder).session;
        Handler handler = session.handler;
        // This differs from onSetVolumeTo only in the trailing argument, 1 here and 0 there, and
        // in passing a direction instead of a volume.
        Runnable command = new VolumeCommand(controller, direction, 1);
        handler.post(command);
    }

    @Override
    public void onSetVolumeTo(int volume) {
        PlaybackController controller = this.controller;
        PlaybackSession session = (PlaybackSession) ((SessionHolder) controller.sessionHolder).session;
        Handler handler = session.handler;
        // The requested volume is passed as given; any range checking is left to VolumeCommand.
        Runnable command = new VolumeCommand(controller, volume, 0);
        handler.post(command);
    }
}
