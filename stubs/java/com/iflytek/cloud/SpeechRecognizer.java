package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for iFlytek's SpeechRecognizer (microphone + cloud dictation). Nothing is heard here:
 * what was "said" comes from the stand-in-only {@link #setSpokenText} (empty by default).
 * startListening reports onBeginOfSpeech; stopListening reports onEndOfSpeech, then that text as
 * the last result, posted to the main thread; cancel or destroy before then drops it.
 */
public class SpeechRecognizer {
    private static String spokenText = "";
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    public static void setSpokenText(String text) {
        spokenText = text == null ? "" : text;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer r = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return r;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        l.onBeginOfSpeech();
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        l.onEndOfSpeech();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == l) {
                listener = null;
                l.onResult(new RecognizerResult(spokenText), true);
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
