/*
 * Builds and runs the trial confirmation dialog. The constructor inflates the layout, shows the
 * stored username and wires both buttons, and the caller then shows the dialog. A click on back
 * calls the callback's onHide, and a click on OK calls its onRetry. Either click then dismisses
 * the dialog, which makes TrialDismissListener call the callback's onDismiss, so onDismiss comes
 * after the button's own call. Focus changes recolor the text of the focused button.
 */
package payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;

import player.control.PlaybackControlListener;
import app.settings.SettingsStore;

public class TrialDialog implements View.OnClickListener, View.OnFocusChangeListener {

    public Activity activity;

    public Button okButton;

    public Button backButton;

    public PlaybackControlListener callback;

    /**
     * Created in the constructor, so it is set once construction finishes.
     */
    public Dialog dialog=null;

    public TrialDialog(Activity activity, boolean cancelable,
                       PlaybackControlListener callback){

        this.activity=activity;
        this.callback=callback;
        dialog=new Dialog(this.activity, R.style.no_title_dialog);
        LayoutInflater inflater =LayoutInflater.from(this.activity);
        View root =inflater.inflate(R.layout.dialog_payment_trial,
                null);
        dialog.setContentView(root);
        // When cancelable, the Back key also dismisses the dialog. That still reaches onDismiss
        // through the dismiss listener, but calls neither onHide nor onRetry.
        dialog.setCancelable(cancelable);


        TextView titleView=(TextView)root.findViewById(R.id.try_title);

        TextView validUtil=(TextView)root.findViewById(R.id.try_valid_util);

        ImageView powerImage=(ImageView)root.findViewById(R.id.try_package_power);

        TextView currentAccount=(TextView)root.findViewById(R.id.try_current_account);

        currentAccount.setText(SettingsStore.getInstance().getUsername());


        backButton=(Button)root.findViewById(R.id.try_back);
        backButton.setOnClickListener(this);
        backButton.setOnFocusChangeListener(this);

        okButton =(Button)root.findViewById(R.id.try_ok);
        okButton.setOnClickListener(this);
        okButton.setOnFocusChangeListener(this);

        // Every dismissal, whether from a button or a cancel, passes through this listener.
        dialog.setOnDismissListener(new TrialDismissListener(this));


    }

    @Override
    public void onClick(View v) {

        // Each branch skips its call when no callback was given, and the dialog is dismissed in
        // either case.
        switch (v.getId()){

            case R.id.try_back:

                if(callback!=null){

                    callback.onHide();
                }


                break;

            case R.id.try_ok:


                if(callback!=null){

                    callback.onRetry();
                }

                break;


        }

        if(dialog!=null){

            dialog.dismiss();
        }

    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        // Any view other than OK is handled as the back button, since only these two register this
        // listener.
        switch (v.getId()){
            
            case R.id.try_ok:
                
                if(hasFocus){

                    okButton.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));

                }

                else{

                    okButton.setTextColor(ContextCompat.getColor(activity, R.color.color_e1bf8a));

                }
                
                break;
                
                default:
                    
                    if(hasFocus){

                        backButton.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));

                    }

                    else{

                        backButton.setTextColor(ContextCompat.getColor(activity, R.color.color_e1bf8a));

                    }
                    
                    break;
        }

    }
}
