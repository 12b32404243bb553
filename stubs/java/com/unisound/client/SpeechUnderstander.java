package com.unisound.client;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for Unisound's SpeechUnderstander (microphone + cloud recognition). Nothing is heard
 * here: what was "said" comes from the stand-in-only {@link #setSpokenText} (empty by default).
 * start reports event 1102 (recording); stop reports 1101 (recognizing), the text as result 1201
 * {"net_asr":[{"result_type":"partial","recognition_result":text}]}, then 1108 (stopped).
 */
public class SpeechUnderstander {
    private static String spokenText = "";
    private final HashMap<Integer, Object> options = new HashMap<>();
    private SpeechUnderstanderListener listener;
    private boolean recording;

    public static void setSpokenText(String text) {
        spokenText = text == null ? "" : text;
    }

    public SpeechUnderstander(Context context, String appKey, String secret) {
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public Object getOption(int key) {
        return options.get(key);
    }

    public void setListener(SpeechUnderstanderListener l) {
        listener = l;
    }

    public int init(String config) {
        return 0;
    }

    public void start() {
        recording = true;
        event(1102);
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        event(1101);
        if (listener != null) {
            try {
                JSONObject r = new JSONObject().put("result_type", "partial").put("recognition_result", spokenText);
                listener.onResult(1201, new JSONObject().put("net_asr", new JSONArray().put(r)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        event(1108);
    }

    private void event(int type) {
        if (listener != null) {
            listener.onEvent(type, (int) (System.currentTimeMillis() % Integer.MAX_VALUE));
        }
    }
}
