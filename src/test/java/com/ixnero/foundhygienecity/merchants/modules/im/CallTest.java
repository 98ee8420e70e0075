/*
 * Simulates an incoming video call on the chat client and follows it from the incoming-call
 * broadcast, through CallReceiver starting AcceptVideoActivity, to answering, refusing, the caller
 * hanging up and the ring timing out. Setup initialises the client, logs the merchant's chat user
 * in and registers CallReceiver for the call manager's incoming-call action. ring() then delivers
 * a call from "inspector_7", runs the main looper so the broadcast is handled, and builds the call
 * screen from the intent the receiver started. Broadcasts, toasts and the hang-up timer are all
 * posted to the main looper, so each test advances it by hand with idle or idleFor.
 */
package com.ixnero.foundhygienecity.merchants.modules.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zenrevia.kotlin.base.widget.CircleImageView;

/** An incoming call on the Easemob stand-in, from the broadcast to the call screen closing. */
public class CallTest extends AppCase {
    private Application app;

    /** As the app does: the client started, the merchant's chat user logged in, MainActivity's receiver registered. */
    @Before
    public void logInAndListen() {
        app = RuntimeEnvironment.getApplication();
        // The client must be initialised before login and before callManager() is used.
        EMClient.getInstance().init(app, new EMOptions());
        EMClient.getInstance().login("seller_1001", "seller_1001", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed login fails the test at once rather than leaving calls unable to
                // arrive.
                throw new AssertionError(error);
            }
        });
        // The receiver listens on the same action that deliverIncomingCall broadcasts.
        app.registerReceiver(new CallReceiver(), new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction()));
    }

    /** A call rings; the screen CallReceiver opens, built from its intent. */
    private AcceptVideoActivity ring() {
        // Asserted so a delivery that is not accepted fails here, not later on a missing intent.
        assertTrue(EMClient.getInstance().callManager().deliverIncomingCall("inspector_7"));
        // The broadcast is only handled, and the screen only started, when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from that intent so the caller's id reaches it, shown as the
        // nickname.
        return Robolectric.buildActivity(AcceptVideoActivity.class, intent).setup().get();
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void incomingCallOpensTheCallScreen() {
        AcceptVideoActivity screen = ring();
        assertEquals("inspector_7", ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_incoming).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_calling).getVisibility());
    }

    @Test
    public void answeringPutsTheCallOnTheSpeaker() {
        AcceptVideoActivity screen = ring();
        screen.findViewById(R.id.btn_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio().isSpeakerphoneOn());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_calling).getVisibility());
        CircleImageView speaker = screen.findViewById(R.id.civ_speaker);
        // The speaker button's icon is compared by the resource id it was created from.
        assertEquals(2131558406, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // the phone-state callback is on: a phone call mutes the video call
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(audio().isMicrophoneMute());
        // the ring timeout no longer hangs up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AcceptVideoActivity.TIMEOUT_HANGUP_MILLIS));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void otherSideHangingUpClosesTheScreen() throws Exception {
        AcceptVideoActivity screen = ring();
        screen.findViewById(R.id.btn_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EMClient.getInstance().callManager().endCall(); // the stand-in's call ends as when the caller hangs up
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingClosesTheScreen() {
        AcceptVideoActivity screen = ring();
        screen.findViewById(R.id.btn_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(AcceptVideoActivity.CallingState.REFUSED, screen.callingState);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unansweredCallHangsUpAfterTheTimeout() {
        AcceptVideoActivity screen = ring();
        // Advancing the clock by exactly TIMEOUT_HANGUP_MILLIS with no answer runs the hang-up,
        // which closes the screen with the "未接听" toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AcceptVideoActivity.TIMEOUT_HANGUP_MILLIS));
        assertTrue(screen.isFinishing());
        assertEquals("未接听", ShadowToast.getTextOfLatestToast());
    }
}
