/*
 * Runs a one-minute tap-counting game. Play starts a CountDownTimer from the remaining time; each
 * tick enables the plus button and refreshes the mm:ss clock, and each plus tap raises a
 * zero-padded count. When the clock runs out or End is pressed, a result dialog stores the count
 * in SharedPrefManager if it beats the cached best score, then offers a screenshot share or a
 * play-again dialog. The handlers share state through mTimeLeftInMillis, mTimerRunning and count,
 * and setData puts all three back to their start values between rounds.
 */
package com.elvono;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elvono.utils.ScreenshotUtils;
import com.elvono.utils.SharedPrefManager;

import java.io.File;
import java.util.Locale;

public class TimerScreen extends AppCompatActivity
{

    LinearLayout ll_root_content,ll_score;
    TextView tv_count,tv_time,btn_start, tv_score, btnStop;
    Button btn_share,btn_plus,btn_end;

    /**
     * myProgress, progress, endTime and countDownTimer are used only by fn_countdown; the game
     * itself runs on mCountDownTimer and mTimeLeftInMillis.
     */
    int myProgress = 0;
    int progress;
    int endTime = 250;
    /**
     * Taps in the current round. It is shown padded to three digits, so 7 appears as "007", and
     * setData puts it back to 0.
     */
    int count=0;
    CountDownTimer countDownTimer;
    /**
     * Best score cached from preferences in onCreate and setData. displayDialog compares each new
     * count against this cached value, not against a fresh read.
     */
    int highestScore;
    private CountDownTimer mCountDownTimer;
    /**
     * Chooses whether the Play/Pause button pauses or starts. It is set true right after a timer
     * starts and false on pause, finish and reset.
     */
    private boolean mTimerRunning;
    Bitmap bitmapImage = null;
    private static final long START_TIME_IN_MILLIS = 60000;
    /**
     * Remaining time, overwritten on every tick so that Pause then Play resumes where the clock
     * stopped. Pausing at 42,300 ms, for example, makes the next timer start with 42,300 ms.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private String PackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_screen);
        getSupportActionBar().hide();

        ll_root_content=findViewById(R.id.ll_root_content);
        ll_score=findViewById(R.id.ll_score);
        btn_start=findViewById(R.id.btn_start);
        btnStop=findViewById(R.id.btnStop);
        btn_end=findViewById(R.id.btn_end);
        btn_plus=findViewById(R.id.iv_plus);
        btn_share=findViewById(R.id.btn_share);

        tv_time=findViewById(R.id.tv_timer);
        tv_count=findViewById(R.id.tv_count);
        tv_score=findViewById(R.id.tv_score);


        // The if and else branches differ only in text: a stored score of 0 is written as the
        // literal "0 ".
        highestScore = SharedPrefManager.getInstance(TimerScreen.this).getIntPref("score");
        if(highestScore != 0){
            tv_score.setText("MY TOP SCORE : " + highestScore);
        } else {
            tv_score.setText("MY TOP SCORE : " + "0 ");
        }

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimerRunning) {
                    pauseTimer();
                } else {
                    startTimer();
                }

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PackageName= getPackageName();
                // The same text is used as subject, body and chooser title. It carries this app's
                // own package name, so it follows whichever build is running.
                final String strShareApp = " Download Want To Play Game here : https://play.google.com/store/apps/details?id=" + PackageName;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,strShareApp);
                sendIntent.putExtra(Intent.EXTRA_TEXT,strShareApp);
                startActivity(Intent.createChooser(sendIntent,strShareApp));

            }
        });

        btn_end.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                displayDialog();
            }
        });



        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btn_plus.isEnabled()){
                    // Adds one and pads to at least three digits: 12 becomes "012", while 1000
                    // prints as "1000".
                    count=count+1;
                    String str= String.format("%03d", count);

                   Log.e("str--","" + str);

                    setCountText(str);
                } else {
                    Toast.makeText(TimerScreen.this, "Please Start Timer", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Shows the starting time before any timer runs: 60,000 ms is 1 minute 0 seconds, so
        // "01:00".
        updateCountDownText();

    }

    /**
     * Called from a click listener on the main thread, where runOnUiThread runs the update
     * immediately rather than queuing it.
     */
    public void setCountText(final String strValue)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tv_count.setText(strValue);
            }
        });

    }


    /**
     * Builds the end-of-round dialog, which cannot be dismissed by back or outside taps. It closes
     * only through its close icon, which leads to the play-again dialog, or its share button,
     * which resets the round.
     */
    private void displayDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_result);
        dialog.setCancelable(false);
        final TextView tv_result=dialog.findViewById(R.id.tv_Result);
        final TextView tv_desc=dialog.findViewById(R.id.tv_desc);
        final TextView tvBitMyScore=dialog.findViewById(R.id.tvBitMyScore);
        Button btn_yes=dialog.findViewById(R.id.btn_yes);
        Button btn_no=dialog.findViewById(R.id.btn_no);
        Button btnShare=dialog.findViewById(R.id.btnShare);
        ImageView iv_close=dialog.findViewById(R.id.iv_close);
        LinearLayout ll_yes=dialog.findViewById(R.id.ll_yes);
        LinearLayout llShare=dialog.findViewById(R.id.llShare);

        // Both dialogs reuse dialog_result. This one shows the score line and share row and hides
        // the description and yes/no row; displayPlayAgainDialog does the opposite.
        tvBitMyScore.setVisibility(View.VISIBLE);
        llShare.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        ll_yes.setVisibility(View.GONE);

        // The score is read back from the counter text, so that text must stay a plain integer.
        // "007" parses as 7 and is saved only if strictly greater than highestScore.
        String strCount=tv_count.getText().toString();

        if(Integer.parseInt(strCount) > highestScore){
            SharedPrefManager.getInstance(TimerScreen.this).saveIntPref("score", Integer.parseInt(strCount));
        }

        tv_result.setText("MY SCORE : " + strCount);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                displayPlayAgainDialog();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is dismissed before ScreenshotUtils captures it. Each file gets a
                // millisecond timestamp in its name, screenshot<millis>.jpg, so each share writes
                // a separate file.
                dialog.dismiss();
                bitmapImage = ScreenshotUtils.getScreenShot(dialog);
                if(bitmapImage != null){
                    File mainDirectoryName= ScreenshotUtils.getMainDirectoryName(TimerScreen.this);
                    File f= ScreenshotUtils.store(bitmapImage,"screenshot" + System.currentTimeMillis() + ".jpg", mainDirectoryName);
                    shareScreenshot(f);
                } else {
                    Log.e("null-----","");
                }
                // Sharing ends the round through setData without showing the play-again dialog.
                setData();
            }
        });
        dialog.show();
    }

    private void displayPlayAgainDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_result);
        dialog.setCancelable(false);
        TextView tv_title=dialog.findViewById(R.id.tv_title);
        final TextView tv_desc=dialog.findViewById(R.id.tv_desc);
        final TextView tv_result=dialog.findViewById(R.id.tv_Result);
        Button btn_yes=dialog.findViewById(R.id.btn_yes);
        Button btn_no=dialog.findViewById(R.id.btn_no);
        ImageView iv_close=dialog.findViewById(R.id.iv_close);
        LinearLayout ll_yes=dialog.findViewById(R.id.ll_yes);
        final TextView tvResult=dialog.findViewById(R.id.tvResult);
        // The score lines and close icon are hidden, so the dialog can only be left through Yes or
        // No.
        tvResult.setVisibility(View.GONE);
        tv_result.setVisibility(View.GONE);
        ll_yes.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.GONE);
        tv_title.setText("Play Again?");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setData cancels the running timer before this instance finishes, so no tick or
                // finish callback reaches it. finish followed by startActivity(getIntent())
                // relaunches the screen fresh, and overridePendingTransition(0, 0) removes the
                // animation so the restart looks in place.
                setData();
                dialog.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
                dialog.dismiss();
                finish();
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Resets the round: stops the clock, disables counting, sets the counter to "000", restores
     * 60 s on the clock and reloads the stored best score.
     */
    public void setData()
    {
        // Nulling the reference after cancelling means later null checks, such as the one in
        // onDestroy, skip it.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTimerRunning = false;
        btn_start.setText("Play");
        btn_plus.setEnabled(false);
        count=0;
        // A count of 0 formats as "000".
        String strValue = String.format("%03d", count);
        tv_count.setText(strValue);
        // Restoring the full minute makes the next Play start a new 60-second timer, and the clock
        // shows "01:00" right away.
        mTimeLeftInMillis = START_TIME_IN_MILLIS;
        updateCountDownText();

        highestScore = SharedPrefManager.getInstance(TimerScreen.this).getIntPref("score");
        if(highestScore != 0){
            tv_score.setText("MY TOP SCORE : " + highestScore);
        } else {
            tv_score.setText("MY TOP SCORE : " + "0 ");
        }

    }

    private void shareScreenshot(File f)
    {
        Uri uri;
        if (Build.VERSION.SDK_INT < 24)
        {
            uri = Uri.fromFile(f);
        }
        else
        {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
        }
        Log.e("uri---","" + uri);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, "");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the content Uri without holding storage
        // permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share your Highest Score ScreenShot.."));
    }

    private void startTimer() {
        // A new timer is built from the remaining time with one-second ticks, so a resumed round
        // only counts down what was left.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counting unlocks once ticking begins, and the bold style and enabled state are
                // applied again every second.
                btn_plus.setTypeface(btn_plus.getTypeface(), Typeface.BOLD);
                btn_plus.setEnabled(true);
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // Clears the running flag and disables counting before the result dialog opens.
                // mTimeLeftInMillis keeps the last tick value until setData restores the full
                // minute.
                mCountDownTimer.cancel();
                mTimerRunning = false;
                btn_start.setText("Play");
                btn_plus.setEnabled(false);
                if(!btn_plus.isEnabled()) {
                    displayDialog();
                }
            }
        }.start();

        mTimerRunning = true;
        btn_start.setText("Pause");
    }

    /**
     * Only reached when mTimerRunning is true, which is set just after a timer is created, so
     * mCountDownTimer is non-null here. mTimeLeftInMillis is left as is so that startTimer resumes
     * from it.
     */
    private void pauseTimer() {

        btn_plus.setTypeface(btn_plus.getTypeface(), Typeface.NORMAL);
        mCountDownTimer.cancel();
        mTimerRunning = false;
        btn_start.setText("Play");
        btn_plus.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so no callback touches views after the activity is destroyed.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Whole seconds are split into minutes and seconds. For example, 75,400 ms is 75 s, which
     * gives 1 and 15 and prints "01:15"; the default locale decides the digit characters.
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);

        tv_time.setText(timeLeftFormatted);
    }


    /**
     * Starts a separate 60-second countdown on countDownTimer that renders hours, minutes and
     * seconds, each padded to two digits. The try block absorbs the exception raised when no
     * earlier timer exists to cancel.
     */
    private void fn_countdown()
    {

        myProgress=1;
        try {
            countDownTimer.cancel();
            countDownTimer = null;
        } catch (Exception e) {
        }
        progress=1;
        endTime = 60;
        countDownTimer = new CountDownTimer(endTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                // For 59,000 ms the parts are 0 h, 0 min and 59 s. The raw string "0:0:59" skips
                // the first branch and the all-single-digit branch, and the hours-and-minutes
                // branch prints "00:00:59"; 5,000 ms matches the all-single-digit branch and
                // prints "00:00:05".
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000*60)) % 60);
                int hours   = (int) ((millisUntilFinished / (1000*60*60)) % 24);


                String strValue = (hours +":"+ minutes +":"+ seconds);

                if(strValue.equals("0:0:0")) {
                    tv_time.setText("00:00:00");
                } else if(String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1  && String.valueOf(seconds).length() == 1) {
                    tv_time.setText("0" + hours + ":" + "0" + minutes + ":" + "0" + seconds);
                } else if(String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1 ) {
                    tv_time.setText("0" + hours + ":" + "0" + minutes + ":" + seconds);
                } else if(String.valueOf(hours).length() == 1 && String.valueOf(seconds).length() == 1 ) {
                    tv_time.setText("0" + hours + ":" + minutes + ":" + "0" + seconds);
                }else if(String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1 ) {
                    tv_time.setText(hours + ":" + "0" + minutes +":"  + "0" + seconds  );
                } else if(String.valueOf(hours).length() == 1){
                    tv_time.setText("0" + hours + ":" + minutes +":"   + seconds );
                } else if(String.valueOf(minutes).length() == 1){
                    tv_time.setText(hours + ":" + "0" + minutes +":"  + seconds );
                } else if(String.valueOf(seconds).length() == 1){
                    tv_time.setText(hours + ":" + minutes +":" + "0" + seconds );
                } else {
                    tv_time.setText(hours + ":" + minutes + ":" + seconds );
                }


            }

            @Override
            public void onFinish() {
                // Counting is disabled before the result dialog opens, the same as at the end of
                // startTimer's countdown.
                btn_plus.setEnabled(false);
                if(!btn_plus.isEnabled()) {
                    displayDialog();
                }
            }
        }.start();

    }

}
