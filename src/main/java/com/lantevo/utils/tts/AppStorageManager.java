/*
 * A single app-wide TextToSpeech speaker. init or the first speak creates the engine, which starts
 * asynchronously and calls onInit later. onInit records the status and sets the language, and
 * speak replaces whatever is playing. release shuts the engine down, and the next init or speak
 * builds a new one.
 */
package com.lantevo.utils.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's voice player for guidance prompts, on Android's TextToSpeech. getState is the code of
 * the last engine answer: TextToSpeech.SUCCESS (0) or TextToSpeech.ERROR (-1).
 */
public class AppStorageManager implements TextToSpeech.OnInitListener {
    private static AppStorageManager instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean initialized;
    /**
     * Starts as SUCCESS, so it reads 0 before the engine has answered anything.
     */
    private int state = TextToSpeech.SUCCESS;

    private AppStorageManager(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppStorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStorageManager(context);
        }
        return instance;
    }

    public void init() {
        // A second init while an engine exists does nothing.
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        state = status;
        // Any non-SUCCESS status leaves initialized false, and the language is not set.
        initialized = status == TextToSpeech.SUCCESS;
        if (initialized) {
            tts.setLanguage(Locale.CHINA);
        }
    }

    public void speak(String text) {
        if (tts == null) {
            // Speaking before onInit has reported success gets an error code from the engine, and
            // that code lands in state.
            init();
        }
        // QUEUE_FLUSH drops anything queued or playing. The utterance id comes from the text's
        // hash, so repeating a text reuses its id.
        state = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    public int getState() {
        return state;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Stops and shuts the engine down; the next speak or init starts a new one.
     */
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        // Cleared even without an engine, so isInitialized is false until a new onInit succeeds.
        initialized = false;
    }
}
