/*
 * Pauses the shared MediaPlayer while a call rings or is active, and resumes it when the phone
 * goes back to idle, each time only if PlayerService.instance reports playing. It reads the static
 * PlayerService.instance, not its own service field.
 */
package cn.mitadex.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final PlayerService service;

    CallStateListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE://空闲状态
                // playing is left true during a call, so on idle this check can tell that a track
                // was cut off and start it again.
                if (PlayerService.instance.playing) PlayerService.mediaPlayer.start();
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK: //通话状态

                if (PlayerService.instance.playing) PlayerService.mediaPlayer.pause();
            case TelephonyManager.CALL_STATE_RINGING://铃声响起的状态

                if (PlayerService.instance.playing) PlayerService.mediaPlayer.pause();
                break;

            default:
                break;
        }


    }

}
