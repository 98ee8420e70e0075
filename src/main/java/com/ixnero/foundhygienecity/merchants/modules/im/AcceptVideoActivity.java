/*
 * Drives one incoming video call on the call manager. The answer, refuse and hang-up buttons call
 * answerCall, rejectCall and endCall. Any EMNoActiveCallException closes the page at once, since
 * there is no call left to act on. A listener added at start receives later state changes, and a
 * one-minute runnable rejects a call nobody answers. onDestroy removes the listener, the pending
 * runnable and the phone-state callback. The speaker and mute buttons change the system
 * AudioManager directly, and the mute flag also feeds the phone-state callback.
 */
package com.ixnero.foundhygienecity.merchants.modules.im;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import java.util.HashMap;

import app.annotation.ContentLayout;
import app.annotation.TitleBar;
import app.call.listeners.AcceptVideoCallListener;
import app.foundation.kit.util.PhoneStateManager;
import zenrevia.kotlin.base.widget.CircleImageView;

/**
 * 视频来电：CallReceiver 打开（extra "from" 为对方）。接听、拒绝、挂断交给通话管理器，
 * 之后的状态由 AcceptVideoCallListener 提示并由 CallStateAction 接通或关闭页面；无人接听到时自动挂断。
 */
@ContentLayout(R.layout.activity_accept_video)
@TitleBar(isShow = false)
public final class AcceptVideoActivity extends BaseActivity {
    /** 来电无人接听时自动挂断的时间 */
    static final long TIMEOUT_HANGUP_MILLIS = 60_000L;

    /**
     * Outcomes a call can end in. callingState starts at NORMAL and nothing in this class changes
     * it.
     */
    public enum CallingState {
        NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME,
        SERVICE_NOT_ENABLE, SERVICE_ARREARAGES
    }

    public CallingState callingState = CallingState.NORMAL;
    /**
     * These three flags are set by the refuse, answer and hang-up buttons before the call manager
     * is called. This class never clears them.
     */
    public boolean isRefused;
    public boolean isAnswered;
    public boolean endCallTriggerByMe;
    private boolean isHandsfreeState;
    private boolean isMuteState;

    private final AcceptVideoCallListener callStateListener = new AcceptVideoCallListener(this);
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 响铃超时：按未接听挂断 */
    private final Runnable timeoutHangup = () -> {
        // If no call is active any more, the page simply closes.
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            finish();
        }
    };
    /** 手机来电或通话中时视频通话静音，电话结束后回到静音按钮的状态 */
    private final PhoneStateManager.PhoneStateCallback phoneStateCallback = (state, number) ->
            audio().setMicrophoneMute(state != TelephonyManager.CALL_STATE_IDLE || isMuteState);

    @Override
    public void initConfig(Bundle savedInstanceState) {
        ((TextView) findCachedView(R.id.tv_nick)).setText(getIntent().getStringExtra("from"));
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        // Posted after the listener is added; stopTimeoutHangup removes it.
        handler.postDelayed(timeoutHangup, TIMEOUT_HANGUP_MILLIS);
        // The page opens in its incoming layout, with answer and refuse shown.
        setInCalling(false);

        findCachedView(R.id.btn_answer).setOnClickListener(v -> {
            isAnswered = true;
            try {
                EMClient.getInstance().callManager().answerCall();
            } catch (EMNoActiveCallException e) {
                finish();
            }
        });
        findCachedView(R.id.btn_refuse).setOnClickListener(v -> {
            isRefused = true;
            try {
                EMClient.getInstance().callManager().rejectCall();
            } catch (EMNoActiveCallException e) {
                finish();
            }
        });
        findCachedView(R.id.btn_hangup).setOnClickListener(v -> {
            endCallTriggerByMe = true;
            try {
                EMClient.getInstance().callManager().endCall();
            } catch (EMNoActiveCallException e) {
                finish();
            }
        });
        findCachedView(R.id.civ_speaker).setOnClickListener(v -> {
            // The icon shows the new state, and isHandsfreeState flips after the audio change.
            if (isHandsfreeState) {
                closeSpeakerOn();
                ((CircleImageView) v).setImageResource(R.mipmap.call_speaker_off);
            } else {
                openSpeakerOn();
                ((CircleImageView) v).setImageResource(R.mipmap.call_speaker_on);
            }
            setHandsfreeState(!isHandsfreeState);
        });
        findCachedView(R.id.civ_mute).setOnClickListener(v -> {
            // The flag flips first so that the microphone and the icon both follow its new value.
            isMuteState = !isMuteState;
            audio().setMicrophoneMute(isMuteState);
            ((CircleImageView) v).setImageResource(isMuteState ? R.mipmap.call_mute_on : R.mipmap.call_mute_off);
        });
    }

    /** 通话中显示挂断、免提、静音，来电时显示接听、拒绝 */
    public void setInCalling(boolean inCalling) {
        findCachedView(R.id.layout_incoming).setVisibility(inCalling ? View.GONE : View.VISIBLE);
        findCachedView(R.id.layout_calling).setVisibility(inCalling ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(R.id.tv_call_state)).setText(inCalling ? R.string.call_in_calling : R.string.call_incoming);
    }

    public void setHandsfreeState(boolean handsfree) {
        isHandsfreeState = handsfree;
    }

    public void openSpeakerOn() {
        AudioManager audioManager = audio();
        // Communication mode is set before the speaker is turned on; closing the speaker leaves
        // the mode as it is.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    private void closeSpeakerOn() {
        audio().setSpeakerphoneOn(false);
    }

    /**
     * The service is fetched on each use rather than kept in a field.
     */
    private AudioManager audio() {
        return (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    public void stopTimeoutHangup() {
        handler.removeCallbacks(timeoutHangup);
    }

    public void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    /**
     * Exposes the callback so it can be registered with PhoneStateManager; onDestroy unregisters
     * the same instance.
     */
    public PhoneStateManager.PhoneStateCallback getPhoneStateCallback() {
        return phoneStateCallback;
    }

    @Override
    protected void onDestroy() {
        // 页面不经挂断关闭时（如返回键）也不再听通话状态
        removeCallStateListener();
        // Cancels the pending timeout so it cannot reject a call after the page is gone.
        stopTimeoutHangup();
        PhoneStateManager.get(this).unregister(phoneStateCallback);
        super.onDestroy();
    }

    public HashMap<Integer, View> viewCache;

    public View findCachedView(int id) {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup is stored as well but still reads back as null, so that id is looked up
        // again next time.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
