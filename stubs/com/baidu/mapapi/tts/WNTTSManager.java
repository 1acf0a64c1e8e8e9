// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.tts;

/**
 * Holds the app's TTS player for walk/bike guidance. The guidance engine that would speak through
 * it is absent, so the installed player stays readable and a caller (a test) can hand it prompts.
 */
public class WNTTSManager {
    private static final WNTTSManager INSTANCE = new WNTTSManager();
    private IWNOuterTTSPlayerCallback player;

    public static WNTTSManager getInstance() {
        return INSTANCE;
    }

    public void initTTS(IWNOuterTTSPlayerCallback callback) {
        player = callback;
    }

    public IWNOuterTTSPlayerCallback getOuterTTSPlayerCallback() {
        return player;
    }

    public interface IWNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String speech, int bPreempt, int type);
    }
}
