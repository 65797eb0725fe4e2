/*
 * Same forwarding as the local provider, but the system provider is also given a control id. Each
 * volume request becomes a VolumeCommand posted to the current session's handler, so the change
 * runs on that handler's thread.
 */
package volume;

import android.media.VolumeProvider;
import android.os.Handler;

import playback.PlaybackController;

import support.SessionHolder;

import media.PlaybackSession;
import media.VolumeCommand;

public final class RemoteVolumeProvider extends VolumeProvider {
    public final PlaybackController controller;

    public RemoteVolumeProvider(PlaybackController controller, int volumeControl, int maxVolume, int currentVolume, String id) {
        // The id is passed to the four-argument VolumeProvider constructor as the volume control
        // id.
        super(volumeControl, maxVolume, currentVolume, id);
        this.controller = controller;
    }

    @Override
    public void onAdjustVolume(int direction) {
        PlaybackController controller = this.controller;
        // The session is looked up on each call rather than cached, so commands follow the
        // holder's current session.
        PlaybackSession session = (PlaybackSession) ((SessionHolder) controller.sessionHolder).session;
        Handler handler = session.handler;
        // The trailing 1 separates a direction step from the absolute set below, which passes 0.
        Runnable command = new VolumeCommand(controller, direction, 1);
        handler.post(command);
    }

    @Override
    public void onSetVolumeTo(int volume) {
        PlaybackController controller = this.controller;
        PlaybackSession session = (PlaybackSession) ((SessionHolder) controller.sessionHolder).session;
        Handler handler = session.handler;
        Runnable command = new VolumeCommand(controller, volume, 0);
        handler.post(command);
    }
}
