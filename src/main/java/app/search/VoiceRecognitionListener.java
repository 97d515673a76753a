/*
 * Receives speech recognition callbacks for the search screen. Most callbacks only log. A final
 * result is written into the search field and, if non-empty, starts a search. Errors are logged
 * and schedule message 0 on the activity's handler two seconds later, except network errors, which
 * return at once.
 */
package app.search;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import app.apisetting.util.Logger;

import com.landelix.tv.search.XMSearchActivity;

import java.util.ArrayList;

public class VoiceRecognitionListener implements RecognitionListener
{
    public final XMSearchActivity activity;

    public VoiceRecognitionListener(XMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBeginningOfSpeech()
    {
        Logger.debug("XMSearchActivity", "onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer)
    {
        Logger.debug("XMSearchActivity", "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech()
    {
        Logger.debug("XMSearchActivity", "onEndOfSpeech");
    }

    @Override
    public void onError(int error)
    {
        // Starts empty so an error code not listed below still logs and schedules the retry
        // message, with an empty text.
        String errorText = "";
        switch (error)
        {
            case SpeechRecognizer.ERROR_AUDIO:
            {
                errorText += " audio";
                break;
            }
            case SpeechRecognizer.ERROR_CLIENT:
            {
                errorText += " client";
                break;
            }
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
            {
                errorText += " insufficient permissions";
                break;
            }
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            {
                errorText += " network timeout";
                break;
            }
            // A network error returns here, so nothing is logged and no message is scheduled for
            // it.
            case SpeechRecognizer.ERROR_NETWORK:
            {
                return;
            }
            case SpeechRecognizer.ERROR_NO_MATCH:
            {
                errorText += " no match";
                break;
            }
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
            {
                errorText += " recogniser busy";
                break;
            }
            case SpeechRecognizer.ERROR_SERVER:
            {
                errorText += " server";
                break;
            }
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            {
                errorText += " speech time out";
                break;
            }
        }

        Logger.error("XMSearchActivity", errorText);
        // Removing pending message 0 first keeps at most one queued, so repeated errors restart
        // the 2000 ms delay instead of stacking.
        XMSearchActivity.getHandler(activity).removeMessages(0);
        XMSearchActivity.getHandler(activity).sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {
        Logger.debug("XMSearchActivity", "onEvent");
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
        Logger.debug("XMSearchActivity", "onPartialResults");
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
        Logger.debug("XMSearchActivity", "onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results)
    {
        Logger.debug("XMSearchActivity", "onResults " + results);
        ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String queryRet = data.get(0);
        Logger.debug("XMSearchActivity", "Voice " + queryRet);
        // The top recognition result is written to the field before the empty check, so an empty
        // result still clears the field but starts no search. A voice search passes true as the
        // last startSearch argument.
        XMSearchActivity.getSearchEdit(activity).setText(queryRet);
        if (TextUtils.isEmpty(queryRet))
            return;
        XMSearchActivity.startSearch(activity, queryRet, true);
    }

    @Override
    public void onRmsChanged(float rmsdB)
    {
    }
}
