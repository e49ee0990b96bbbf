/*
 * Voice-call screen built entirely in code: a name label, a status label and a hang-up button,
 * stacked in a centred vertical layout. The static incomingCall and outgoingCall helpers pack call
 * details into Intent extras, which onCreate reads back. NimSession's in-call flag is true for as
 * long as the screen exists, since onCreate sets it and onDestroy clears it. Hanging up goes
 * through end, which resets AvChatCallHandler's timeout and ringing state before finishing.
 */
package com.privilor.hxs.nim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.privilor.hxs.base.HxsCompatActivity;

/**
 * 语音通话页：显示对方和通话状态，挂断结束
 */
public class AVChatActivity extends HxsCompatActivity {
    private static final String EXTRA_INCOMING = "incoming";
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * 来电
     */
    public static void incomingCall(Context context, AVChatData data, String message) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(EXTRA_INCOMING, true);
        // No title extra is set for incoming calls, so onCreate shows the caller's account
        // instead.
        intent.putExtra(EXTRA_ACCOUNT, data.getAccount());
        intent.putExtra(EXTRA_MESSAGE, message);
        // Always adds NEW_TASK, because starting an activity from a non-Activity context requires
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 呼叫对方
     *
     * @param account    对方账号
     * @param title      对方名称
     * @param identifier 自己的账号
     */
    public static void outgoingCall(Context context, String account, String title, String identifier,
                                    String nickname, String avatar, String message) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(EXTRA_INCOMING, false);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        // NEW_TASK is added only when the context is not an Activity; when started from an
        // Activity, the screen joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NimSession.setInAvChat(true);
        boolean incoming = getIntent().getBooleanExtra(EXTRA_INCOMING, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Falls back to the account when no title was passed, as happens for every incoming call.
        name.setText(title == null ? getIntent().getStringExtra(EXTRA_ACCOUNT) : title);
        root.addView(name);
        TextView state = new TextView(this);
        state.setText(incoming ? "来电" : "正在呼叫…");
        root.addView(state);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    /**
     * 结束通话，关闭页面
     */
    public void end() {
        // Clears the call handler's pending timeout and ringing flag before finishing; onDestroy
        // then drops the in-call flag.
        AvChatCallHandler.getInstance().cancelTimeout();
        AvChatCallHandler.getInstance().setRinging(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        NimSession.setInAvChat(false);
        super.onDestroy();
    }
}
