/*
 * A press-and-hold button that records speech through a speech-understanding SDK and shows a
 * recording dialog with a timer and a volume animation. A press creates the recognizer on first
 * use, opens a new dialog, and then starts, or stops, the engine depending on statue. Releasing
 * the finger finishes the recording, or cancels it if the finger has moved up past the button's
 * height. While recording, a background thread posts to a main-thread Handler every 200 ms, which
 * updates the timer and ends the recording at the time limit. Recognizer callbacks update statue,
 * drive the volume image, and pass partial text and errors to finishedListener, which is called
 * without a null check.
 */
package com.obnoria.doctoronline.view;

import android.app.Dialog;
import android.content.Context;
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
import com.unisound.client.SpeechUnderstander;
import com.unisound.client.SpeechUnderstanderListener;
import com.obnoria.doctoronline.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceInputButton extends AppCompatButton {//按钮

    private final String KEY = "YOUR_APP_KEY";
    private final String SECRET = "YOUR_APP_SECRET";
    //该线程用来检测录音时间
    private VoiceInputButton.ObtainDecibelThread mthread;
    private Handler mVolumeHandler; //定义handel 对象通过录音时间定义的时间Counter  进行ui更新
    private final int Time_What_101 = 101; // 计时handler中的What
    private final int CancelRecordWhat_102 = 102; // 取消录音的CODE
    private int MIN_INTERVAL_TIME = 1000;// 1s 录入语音信息的最短时间
    private int MAX_INTERVAL_TIME = 60 * 1000;//超过该时间后，自动上报
    private long mStartTime; // 录音的开始时间
    private Dialog mDialog;
    private ImageView mImageView; // 音量动画
    private TextView mTimeTv; // 时间UI
    /**
     * This starting value is replaced with minus the button's measured height at every press, so
     * the cancel distance follows the button's size.
     */
    private int CANCLE_LENGTH = -200;//录音界面上下滑动时，开始取消录音的位置
    /**
     * This is taken from event.getY() on ACTION_DOWN. MOVE and UP events are ignored while it is
     * negative.
     */
    private int startY = 0; // 录音开始时，点击button的位置
    private TextView mTitleTv;
    private OnFinishedRecordListener finishedListener; //对外接口，上报录音结束
    /**
     * statue moves between these states through the recognizer's onEvent codes, and finishRecord
     * sets it back to idle.
     */
    enum AsrStatus {
        idle, recording, recognizing
    }
    private Context context = null;//上下文对象
    private AsrStatus statue = AsrStatus.idle; // 语音识别引擎的状态
    private SpeechUnderstander mUnderstander = null;//识别类

    public interface OnFinishedRecordListener {

        public void onRecordSuccess(String str);
        public void onError(String error);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so messages
     * from ObtainDecibelThread are handled on the UI thread, where the dialog views may be
     * touched.
     */
    class ShowVolumeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case Time_What_101:
                    // The cast applies to the millisecond difference before the division, so the
                    // result is whole seconds. For example, 75,000 ms gives 75 s, then sTime 15
                    // and mTime 1, so the label reads "01:15".
                    int msTime = (int) (System.currentTimeMillis() - mStartTime) / 1000;
                    int sTime = msTime % 60;
                    int mTime = msTime / 60;
                    if (mTime < 10) {
                        if (sTime < 10) {
                            mTimeTv.setText("0" + mTime + ":" + "0" + sTime);
                        } else {
                            mTimeTv.setText("0" + mTime + ":" + sTime);
                        }
                    } else if (mTime >= 10 && mTime < 60) {
                        if (sTime < 10) {
                            mTimeTv.setText(mTime + ":" + "0" + sTime);
                        } else {
                            mTimeTv.setText(mTime + ":" + sTime);
                        }
                    }
                    break;
                case CancelRecordWhat_102:
                    // The thread keeps sending this message on every tick past the limit until
                    // finishRecord stops the thread.
                    finishRecord(); // 录音超过最长时间的时候，就把显示的UI去掉
                    break;
                default:
                    break;
            }

        }
    }


    private void init() {
        mVolumeHandler = new ShowVolumeHandler();
    }

    public VoiceInputButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VoiceInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VoiceInputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Always returns true so the button receives the whole gesture, including the later MOVE, UP
     * and CANCEL events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) { // 不能被双击事件激活

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // A second press that comes too soon is consumed without opening a dialog or
                // touching the engine.
                if (FastDoubleClick.isFastDoubleClick()) {
                    return true;
                }
                startY = (int) event.getY();
                if (mUnderstander==null) {
                    initRecognizer();
                }
                // The dialog is opened and mStartTime is reset before the state check. In the
                // recording and recognizing branches, cancelRecord then stops the engine and
                // dismisses the dialog that was just shown.
                initDialogAndStartRecord();
                if (statue == AsrStatus.idle) {
                    startRecording();
                } else if (statue == AsrStatus.recording) {
                    cancelRecord();
                } else  if (statue==AsrStatus.recognizing) {
                    cancelRecord();
                    statue =  AsrStatus.idle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int nowY = (int) event.getY();
                if (startY < 0) {
                        return true;
                }
                // The finger counts as having left for cancelling once it is higher than the
                // button's height above the press point. With a height of 120, startY 40 and nowY
                // -90, the difference is -130 < -120, so the release-to-cancel text is shown.
                if ((nowY - startY) < CANCLE_LENGTH) {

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

                int endTime = (int) event.getY();
                if (startY < 0) {
                    return true;
                }
                // The same threshold decides the outcome here: cancelRecord only stops the engine
                // and closes the dialog, while finishRecord also warns about short recordings and
                // resets statue.
                if ((endTime - startY) < CANCLE_LENGTH) {
                    cancelRecord();
                } else {
                    finishRecord(); // 结束录音
                }
                break;
            case MotionEvent.ACTION_CANCEL: // 触发不调用回掉
                cancelRecord();
                break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {

        CANCLE_LENGTH = -getMeasuredHeight();//录音界面上下滑动时，开始取消录音的位置
        mStartTime = System.currentTimeMillis();//记录录音开始时间，确保不少于1秒

        mDialog = new Dialog(getContext(), R.style.dialog_load);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recordbutton_alert_dialog, null);
        mImageView = (ImageView) view.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        mTimeTv = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
        mTitleTv = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        mDialog.setContentView(view, new LinearLayout.LayoutParams(-2, -2));
        mDialog.show();
    }


    /**
     * 处理录音结束的方法
     */
    private void finishRecord() {
        // Stopping comes first, so the engine and the timer thread are stopped even when the
        // recording is too short. The toast is only a warning, and result delivery is left to the
        // recognizer callbacks.
        cancelRecord();
        if (System.currentTimeMillis() - mStartTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.zeffect_recordbutton_time_too_short), Toast.LENGTH_SHORT).show();

        }
        statue = AsrStatus.idle;//停止后，设置为待机
    }


    /**
     * mDialog is assigned only on ACTION_DOWN, so this needs a press to have happened first.
     */
    private void cancelRecord() {
        stopRecording();
        mDialog.dismiss(); // 取消show在界面上的录音UI

    }

    /**
     * Does nothing before initRecognizer has created the engine. Each start gets a fresh polling
     * thread.
     */
    private void startRecording() {

        if (mUnderstander!=null) {
            mUnderstander.start();
            mthread = new ObtainDecibelThread();// 间隔取样
            mthread.start();
        }
    }

    /**
     * The thread is flagged to exit and dropped before the engine stops, so no more timer or limit
     * messages are queued.
     */
    private void stopRecording() {
        if (mthread != null) {
            mthread.exit();
            mthread = null;
        }

        if(mUnderstander != null) {
            mUnderstander.stop();
          }
    }
    private void setLevel(int level){
        if(mImageView==null){
            return;
        }
        // Maps a 0–100 level into the drawable's level range 3000–9000 using integer math. For
        // example, 0 gives 3000, 33 gives 1980 + 3000 = 4980, and 100 gives 9000.
        mImageView.getDrawable().setLevel((level*6000/100) + 3000);
    }
    private class ObtainDecibelThread extends Thread {//取样看看时间录音是否超过时长

        /**
         * volatile so that the exit() call made from the UI thread is seen by the loop without
         * delay.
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
                // This second check after the sleep keeps a thread that was stopped during its 200
                // ms pause from posting one more message.
                if(!running){
                    break;
                }
                if (System.currentTimeMillis() - mStartTime >= MAX_INTERVAL_TIME) {
                    mVolumeHandler.sendEmptyMessage(CancelRecordWhat_102); // 录音超过最长时间的callback，就取消录音
                }
                    // Posted on every tick, including the tick that also posts the limit message.
                    mVolumeHandler.sendEmptyMessage(Time_What_101);
            }
        }
    }

    /***
     * 初始化识别服务
     */
    private void initRecognizer(){
        // The options and the listener are set on the new instance before init is called.
        mUnderstander = new SpeechUnderstander(context, KEY, SECRET);
        mUnderstander.setOption(1020,false);
        mUnderstander.setListener(new SpeechUnderstanderListener() {
            @Override
            public void onResult(int type, String json) {
                // 1201：识别结果
                if (1201 == type&&json.contains("net_asr")) {
                    try {
                        JSONObject jsonResluts = new JSONObject(json);
                        JSONArray jsonArray_result = jsonResluts.getJSONArray("net_asr");
                        JSONObject jsonObject_result =jsonArray_result.getJSONObject(0);
                        // Only entries of type "partial" are forwarded, taken from the first
                        // element of net_asr. Curly braces are stripped, so "{ab}" becomes "ab".
                        // JSON parsing failures are caught and only printed.
                        if ("partial".equals(jsonObject_result.getString("result_type"))){
                             String partial = jsonObject_result.getString("recognition_result");
                            finishedListener.onRecordSuccess(partial.replaceAll("[\\{\\}]",""));
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onEvent(int type, int timestamp) {
                // Codes 1108 and 1119 return to idle, 1101 marks recognizing, and 1102 marks
                // recording. These are the states onTouchEvent reads on the next press.
                switch (type) {
                    case 1108:
                    case 1119:
                        statue = AsrStatus.idle;//停止后，设置为待机
                        break;
                    case 1101:
                        statue = AsrStatus.recognizing;
                        break;
                    case 1102:
                        statue = AsrStatus.recording;
                        break;
                    case 1103:
                        finishRecord(); // 结束录音;
                        break;
                    case 1122: // 音量变化，刷新音量动画
                        // The level read from option 1045 is passed unchanged to setLevel, which
                        // expects a value from 0 to 100.
                        int rawAmplitude = (int) mUnderstander.getOption(1045);
                        setLevel(rawAmplitude);
                        break;

                }
            }

            @Override
            public void onError(int type, String errorMSG) {
                // Null messages are dropped. statue is not changed here.
                if (errorMSG!=null) {
                    finishedListener.onError(errorMSG);
                }
            }
        });
        mUnderstander.init(null);
    }

}
