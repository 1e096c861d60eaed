/*
 * A Button whose startTimer disables a target button and posts message 101, and the handler then
 * creates and starts a CountDownTimer from allTime and interval. Ticks write the truncated seconds
 * left plus the again_get_code string on a pressed-look background. At the end, resetTimer puts
 * back the get_code text, the green background and the enabled state before the OnFinishListener
 * is called. resetTimer keeps the handler so the button can count down again, while clearTimer
 * also releases it.
 */
package com.soltera.smartschool.student.view.time;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

public class TimeButton extends Button {

    /**
     * Non-null only between initTimer and a cancel; resetTimer and clearTimer null it after
     * cancelling.
     */
    private CountDownTimer timer;
    private long interval=1000;//计时器间隔，默认是1000毫秒
    private OnFinishListener listener;
    private long allTime;//总时间，单位为毫秒
    /**
     * The button that startTimer was given; all display changes go to it rather than necessarily
     * to this instance.
     */
    private TimeButton timeButton;

    /**
     * Runs on the Looper of the constructing thread, so the timer is created on a later message
     * pass after startTimer returns.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //判断是否为开启计时器的信号
            if(msg.what==101){
                initTimer();
            }
            return false;
        }
    });

    public TimeButton(Context context) {
        super(context);
    }


    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    //设置总时间，单位为秒
    public void setAllTime(long second){
        // Stored in milliseconds: 30 seconds becomes 30000, and the first tick shows 30.
        this.allTime=second*1000;
    }

    //开启定时器
    public void startTimer(final TimeButton timeButton){
        this.timeButton=timeButton;
        LogUtil.d("main","为."+allTime);
        LogUtil.d("main","为空......"+interval);
        // Keeps the target from being pressed again until resetTimer or clearTimer re-enables it.
        timeButton.setEnabled(false);
        timeButton.setPadding(Utils.dpToPx(UIUtils.getContext(),15), 0, Utils.dpToPx(UIUtils.getContext(),15), 0);
        Message message = Message.obtain();
        message.what=101;
        handler.sendMessage(message);
    }
    //初始化定时器
    private void initTimer(){
        // The first onTick fires right after start, so the seconds appear at once, not after one
        // interval.
        timer=new CountDownTimer(allTime,interval) {
            @Override//显示剩余时间
            public void onTick(long l) {
                // Whole seconds by truncation: 1999 ms left shows 1, 999 ms shows 0.
                long j = l / 1000;
                LogUtil.d("main","倒计时：："+j);
                timeButton.setText(j +UIUtils.getContext().getString(R.string.again_get_code));
                timeButton.setBackgroundResource(R.drawable.time_btn_shape_click);
                // The padding is set again because the new background drawable may have replaced
                // it.
                timeButton.setPadding(Utils.dpToPx(UIUtils.getContext(), 15), 0, Utils.dpToPx(UIUtils.getContext(),15), 0);
            }

            @Override
            public void onFinish() {
                LogUtil.d("main","结束倒计时。。。。。");
                // Resets the look and nulls the timer before notifying, so the listener finds the
                // button ready for another run.
                resetTimer();
                if(listener!=null){
                    listener.onFinish();
                }

            }
        };
        timer.start();

    }

    public void setOnFinishListener(OnFinishListener listener){
        this.listener=listener;
    }

    public void clearTimer(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(handler!=null){
            // Cancels a start message not yet handled, then releases the handler.
            handler.removeMessages(101);
            handler=null;
        }
        if(timeButton!=null){
            timeButton.setEnabled(true);
            timeButton.setText(UIUtils.getContext().getString(R.string.get_code));
            timeButton.setBackgroundResource(R.drawable.comm_btn_green_normal_shape);
            timeButton.setPadding(Utils.dpToPx(UIUtils.getContext(),15), 0, Utils.dpToPx(UIUtils.getContext(),15), 0);
        }
    }

    /**
     * Safe to call when no countdown ran: each step checks for null first.
     */
    public void resetTimer(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(handler!=null){
            handler.removeMessages(101);
        }
        if(timeButton!=null){
            timeButton.setEnabled(true);
            timeButton.setText(UIUtils.getContext().getString(R.string.get_code));
            timeButton.setBackgroundResource(R.drawable.comm_btn_green_normal_shape);
            timeButton.setPadding(Utils.dpToPx(UIUtils.getContext(),15), 0, Utils.dpToPx(UIUtils.getContext(),15), 0);
        }
    }

    public interface OnFinishListener{
        void onFinish();
    }

    public static int dpToPx(int dp) {
        // Converts dp with densityDpi / 160 and rounds by adding 0.5 before the int cast: 15 dp at
        // 320 dpi gives 30.
        return (int) (dp * (UIUtils.getContext().getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }
}
