// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

/**
 * Holds the app's outer TTS player. The guidance engine that would speak through it is absent, so
 * the installed player stays readable and a caller (a test) can hand it prompts.
 */
public class IBNTTSManager {
    private IBNOuterTTSPlayerCallback player;

    IBNTTSManager() {
    }

    public void initTTS(IBNOuterTTSPlayerCallback callback) {
        player = callback;
    }

    public IBNOuterTTSPlayerCallback getOuterTTSPlayerCallback() {
        return player;
    }

    public interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        String getCurTTSSpeech();

        int playTTSText(String speech, String speechId, int bPreempt, String type);
    }
}
