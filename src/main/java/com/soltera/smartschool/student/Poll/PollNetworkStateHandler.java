/*
 * Polls network availability with a self-rescheduling message: start queues MSG_POLL, each run
 * checks the connection, posts a MessageEvent through EventBus only when the result changed, then
 * queues the next run after INTERVAL until stop removes it.
 */
package com.soltera.smartschool.student.Poll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 轮询网络是否可用：start 后每隔一段时间检测一次，可用性变化时发出 HAVE_NETWORK / NOT_NETWORK 消息；stop 停止。
 */
public class PollNetworkStateHandler extends Handler {

    private static final int MSG_POLL = 1;
    private static final long INTERVAL = 5000;
    private static PollNetworkStateHandler instance;
    /**
     * null until the first check after start, so that check always posts; Boolean keeps this third
     * state.
     */
    private Boolean lastConnected;

    private PollNetworkStateHandler() {
        // Bound to the main looper, so handleMessage and the EventBus post run on the UI thread.
        super(Looper.getMainLooper());
    }

    public static synchronized PollNetworkStateHandler getInstance() {
        if (instance == null) {
            instance = new PollNetworkStateHandler();
        }
        return instance;
    }

    public void start() {
        // Clears any pending poll first, so a repeated start does not add a second chain.
        removeMessages(MSG_POLL);
        lastConnected = null;
        sendEmptyMessage(MSG_POLL);
    }

    public void stop() {
        removeMessages(MSG_POLL);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_POLL) {
            return;
        }
        boolean connected = Utils.isNetworkConnected(UIUtils.getContext());
        if (lastConnected == null || lastConnected != connected) {
            EventBus.getDefault().post(new MessageEvent(connected ? MessageType.HAVE_NETWORK : MessageType.NOT_NETWORK));
            lastConnected = connected;
        }
        sendEmptyMessageDelayed(MSG_POLL, INTERVAL);
    }
}
