/*
 * Shows the recording indicator for voice messages: an animated microphone with an elapsed-time
 * label, switching to a countdown in the last ten seconds before a 60-second limit. showRecording
 * starts a one-second tick loop on the handler. showCancel or release set isStop, so the next tick
 * returns without rescheduling. Past the limit the view broadcasts IM_SEND_VOICE for other code to
 * finish the recording.
 */
package com.privilor.hxs.tim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.util.Logger;

public class VoiceSendingView extends RelativeLayout 
{
    private AnimationDrawable frameAnimation;
    private ImageView img;
    private TextView tvTime;//录制时间
    private TextView tvTimeLast;//倒计时
    /**
     * Incremented just before each tick is posted, so a tick sees the seconds elapsed since
     * showRecording: the first, one second in, reads 1 and shows "00:01".
     */
    private int mTime;
    private boolean isStop;

    public VoiceSendingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        img = (ImageView) findViewById(R.id.microphone);
        img.setBackgroundResource(R.drawable.animation_voice);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimeLast = (TextView) findViewById(R.id.tv_time_last);
        frameAnimation = (AnimationDrawable) img.getBackground();
    }

    /**
     * 正在录音
     */
    public void showRecording()
    {
        // Starting drops ticks queued by an earlier run, then resets the counter and clears isStop.
        handler.removeMessages(0);
        frameAnimation.start();
        isStop = false;
        mTime = 0;
        sendTimeMessage();
        img.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText("00:00");
        tvTimeLast.setVisibility(View.GONE);
    }

    /**
     * 录音关闭
     */
    public void showCancel() 
    {
        // Leaves the labels as they are and any queued tick pending; that tick sees isStop and
        // ends the loop.
        frameAnimation.stop();
        mTime = 0;
        isStop = true;
    }

    /**
     * 录音发送之后的处理
     */
    public void release() 
    {
        // Same effect as showCancel: the pending tick finds isStop set and stops rescheduling.
        frameAnimation.stop();
        mTime = 0;
        isStop = true;
    }

    /*如果说录音超过最大时长 传出通知让发送按钮可以点击固定的按钮显示*/
    private Handler handler = new Handler() 
    {
        // The no-argument Handler binds to the constructing thread's Looper, so the view must be
        // built on such a thread, normally the UI thread, where ticks then run.
        @Override
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            if (isStop) 
            {
                return;
            }
            long time = mTime;
            Logger.logError("time:"+time);
            // Ticks 1 to 49 show elapsed time, padding single digits with "0". Ticks 50 to 60 hide
            // the microphone and count down 10 to 0. Tick 61 shows "0", stops the loop and
            // broadcasts IM_SEND_VOICE, about 61 seconds after showRecording.
            if (time < 50)
            {
                if (time < 10)
                {
                    tvTime.setText("00:0" + time);
                } 
                else 
                {
                    tvTime.setText("00:" + time);
                }
                tvTimeLast.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                sendTimeMessage();
            } 
            else if (time >= 50 && time <= 60) 
            {
                tvTimeLast.setVisibility(View.VISIBLE);
                tvTimeLast.setText(60 - time + "");
                img.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                sendTimeMessage();
            } 
            else 
            {
                tvTimeLast.setVisibility(View.VISIBLE);
                tvTimeLast.setText("0");
                isStop = true;
                BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "IM_SEND_VOICE", 0);
            }
        }
    };

    /**
     * Each call queues another tick even if one is pending; showRecording clears the queue first
     * so only one loop runs.
     */
    private void sendTimeMessage() 
    {
        mTime++;
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
