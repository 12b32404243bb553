/*
 * A press-and-hold button that runs cloud speech dictation through the iFlytek SpeechRecognizer
 * and passes the recognised text to a registered listener. Pressing down creates the recognizer if
 * needed, shows a dialog, starts listening and starts a timer thread. While the finger moves, the
 * dialog hint changes depending on whether the finger has slid above the cancel threshold. Lifting
 * the finger either cancels or finishes the session. Every 200 ms the timer thread posts to a
 * handler on the view's thread, which updates the mm:ss label and forces a finish at the time
 * limit. Recognizer volume callbacks drive the dialog image's drawable level.
 */
package com.obnoria.doctoronline.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.obnoria.doctoronline.R;

public class XfeiVoiceInputButton extends AppCompatButton {
    /**
     * This value is only checked after finishing, to show a "too short" toast; the short session
     * is not cancelled because of it.
     */
    private int MIN_INTERVAL_TIME = 1000;// 最短录制时间，单位毫秒，默认1秒
    private int MAX_INTERVAL_TIME = 60000;// 最长录制时间，单位毫秒，默认60秒
    private final int Time_What_101 = 101;
    private final int CancelRecordWhat_102 = 102;
    /**
     * The value is negative because y shrinks as the finger moves up. Each press overwrites it
     * with minus the measured height. Example: height 120 gives -120; a press at y=200 that moves
     * to y=60 gives 60-200=-140, which is below -120, so the gesture counts as a cancel.
     */
    private int CANCLE_LENGTH = -200; // 判断手势向上滑动的距离
    /**
     * The MOVE and UP guards ignore any press whose start y is negative.
     */
    private int startY = 0;
    private TextView mTimeTv;
    private TextView mTitleTv;
    private Dialog mDialog;
    private Context context = null;
    private ImageView mImageView;
    private ObtainDecibelThread mthread;
    private OnFinishedRecordListener finishedListener;// 录音完成后的回调
    /**
     * The handler is created in init on the constructing thread, so messages posted by the timer
     * thread are handled there.
     */
    private Handler mVolumeHandler;// 线程通信，可以通过这个handler向主线程发送消息
    private long mStartTime; // 开始录音的时间戳
    public XfeiVoiceInputButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public XfeiVoiceInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public XfeiVoiceInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 注册录音完成后的回调接口
     */
    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private void init() {
        mVolumeHandler = new ShowVolumeHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A rapid repeat press is consumed without starting a session, and startY keeps
                // its old value.
                if (FastDoubleClick.isFastDoubleClick()){
                    return true;
                }
                startY = (int)event.getY();
                // The recognizer is created once and reused until onDetachedFromWindow destroys
                // it.
                if (mIat == null) {
                    initRecognizer();
                }
                // The dialog is built before listening starts, so mStartTime, mImageView and
                // mTimeTv are set before the timer or volume callbacks use them.
                initDialogAndStartRecord();
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int)event.getY();
                if (startY < 0) {
                    return true;
                }
                //判断手势滑动的距离
                if (currentY - startY < CANCLE_LENGTH) {
                    if (mTitleTv != null) {
                        mTitleTv.setText(getContext().getString(R.string.zeffect_recordbutton_releasing_finger_to_cancal_send));
                    }

                } else {
                    if (mTitleTv != null) {
                        mTitleTv.setText(getResources().getString(R.string.zeffect_recordbutton_finger_up_to_cancal_send));
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断手势滑动的距离
                int movingY = (int)event.getY();
                if (startY < 0) {
                    return true;
                }

                // On the cancel path, the recognizer's cancel() is called on top of
                // stopListening().
                if (movingY - startY < CANCLE_LENGTH) {
                    cancelRecord();
                    if (mIat != null) {
                        mIat.cancel();
                    }
                } else {
                    finishRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                if (mIat != null) {
                    mIat.cancel();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {
        CANCLE_LENGTH = - getMeasuredHeight();// 以控件的高度为滑动的距离，也就是上滑超出按钮本身，就取消发送
        mStartTime = System.currentTimeMillis();

        mDialog = new Dialog(getContext(), R.style.dialog_load);
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_recordbutton_alert_dialog, null);
        mImageView =  v.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        mTimeTv = v.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
        mTitleTv =  v.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);

        mDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.show();
    }

    class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Time_What_101:
                    // The elapsed milliseconds are cast to int before dividing. Example: 75,300 ms
                    // gives 75 s, so m=1, s=15 and the label shows "01:15". Minutes of 60 or more
                    // leave the label unchanged.
                    int time = (int) (System.currentTimeMillis() - mStartTime) / 1000;
                    int s;
                    int m;
                    s = time%60;
                    m = time/60;
                    if (m < 10) {
                        if (s < 10) {
                            mTimeTv.setText("0" + m + ":" + "0" + s);
                        } else {
                            mTimeTv.setText("0" + m + ":" + s);
                        }
                    } else if (m >= 10 && m < 60) {
                        if (s < 10) {
                            mTimeTv.setText(m + ":" + "0" + s);
                        } else {
                            mTimeTv.setText(m + ":" + s);
                        }
                    }
                    break;
                // The finish is posted here so that the dialog and views are touched on the
                // handler's thread, not on the timer thread.
                case CancelRecordWhat_102:
                    finishRecord();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the timer and listening and dismisses the dialog first. After that it only warns when
     * the session lasted less than MIN_INTERVAL_TIME.
     */
    private void finishRecord() {
        cancelRecord();

        if (System.currentTimeMillis() - mStartTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(),
                    getContext().getResources().getString(R.string.zeffect_recordbutton_time_too_short), Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelRecord() {
        stopRecording();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Releases the recognizer and sets it to null, so the next press after reattaching builds a
     * new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopRecording();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        super.onDetachedFromWindow();
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * The flag is volatile, so a call to exit() from the view's thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The flag is checked again after sleeping, so no message is posted once exit()
                // was called during the sleep.
                if (!running) {
                    break;
                }

                /* mStartTime 启动录音之前启动一个计数器 ,结束计时，最多1分钟*/
                long usedTime = System.currentTimeMillis() - mStartTime;
                // Message 102 is sent on every tick past the limit until finishRecord calls
                // exit(). The loop stops at its next check.
                if(usedTime >= MAX_INTERVAL_TIME) {
                    mVolumeHandler.sendEmptyMessage(CancelRecordWhat_102);
                }

                mVolumeHandler.sendEmptyMessage(Time_What_101);
            }
        }

    }

    /**
     * Nothing is started if the recognizer is null, so no timer runs and no dialog time updates in
     * that case.
     */
    private void startRecording() {
        if (mIat != null) {
            mIat.startListening(recognizerListener);
            // 开始计时
            mthread = new ObtainDecibelThread();
            mthread.start();
        }
    }

    /**
     * This can be called when nothing is recording; both null checks then skip. Setting mthread to
     * null keeps a later call from touching an exited thread.
     */
    private void stopRecording() {
        if (mthread != null) {
            mthread.exit();
            mthread = null;
        }
        if (mIat != null) {
            mIat.stopListening();
        }
    }

    // 语音识别器
    private SpeechRecognizer mIat;

    /**
     * These callbacks feed the dialog volume image and the registered listener. Begin, end and
     * event callbacks do nothing.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            setLevel(volume);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is forwarded and isLast is ignored, so one session may produce several
            // onRecordSuccess calls.
            if (finishedListener == null) {
                return;
            }
            finishedListener.onRecordSuccess(results.getResultString());
        }

        @Override
        public void onError(SpeechError error) {
            if (finishedListener == null) {
                return;
            }
            // The error is passed on as text, not as the SpeechError object.
            finishedListener.onError(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Maps volume to a drawable level with integer math: 0 stays 0, otherwise 5000 plus 100 per
     * unit. Example: volume 20 gives 5000+10000*20/100=7000, and volume 50 reaches 10000.
     */
    private void setLevel(int depth) {
        if (mImageView == null) {
            return;
        }

        if (depth == 0) {
            mImageView.getDrawable().setLevel(0);
        } else {
            // Volumes above 50 give levels over 10000.
            mImageView.getDrawable().setLevel(5000 + 10000 * depth / 100);
        }
    }

    /**
     * All parameters are set as string keys and values before the first startListening. Result
     * type "plain" makes getResultString return plain text.
     */
    private void initRecognizer() {
        mIat = SpeechRecognizer.createRecognizer(context, null);
        //设置云端识别时，识别模型的语法定义
        mIat.setParameter("cloud_grammar", null);
        //设置识别领域
        mIat.setParameter("subject", null);
        //设置识别结果展示格式
        mIat.setParameter("result_type", "plain");
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "3000");
        mIat.setParameter("vad_eos", "6000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("nunum", "1");
        mIat.setParameter("domain", "iat");
    }


    // 定义录音完成后的回调
    public interface OnFinishedRecordListener {
        /**
         * Receives the result string of one onResult callback.
         */
        public void onRecordSuccess(String result);
        /**
         * Receives the readable error description from the recognizer.
         */
        public void onError(String error);
    }
}
