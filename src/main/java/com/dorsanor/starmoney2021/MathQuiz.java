/*
 * Runs a quiz that asks for the sum of two random digits and pays rewards kept in the
 * "StarMoney2021" shared preferences. A root-level Firebase listener supplies the point value, the
 * bonus amount and the break length. A correct answer opens a dialog, and its button shows a
 * StartApp ad and starts a countdown that locks the Submit button. Only when that countdown
 * finishes is the round counted and the reward credited: points for rounds 0 to 10, a dollar bonus
 * for round 11. onResume reloads the counter and balances, and both timers update those same
 * fields.
 */
package com.dorsanor.starmoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {

    private TextView tvquiznumber;
    private Button submitid;
    private EditText inputid;
    TextView tv_point, math1, math2;
    /**
     * Operands of the current question; a submitted answer is right only if it equals their sum.
     */
    int random1, random2;
    /**
     * mathcount is the number of finished rounds, loaded in onResume and raised by each timer's
     * onFinish; point is the running point balance.
     */
    int mathcount, point;
    CountdownView mCountdownView;
    int rightanswer = 0, wronganswer = 0;
    /**
     * True from a countdown's first tick until its onFinish, so it also shows that countDownTimer
     * has been assigned.
     */
    boolean isRunning = false;
    CountDownTimer countDownTimer;
    /**
     * Points per round, taken from Firebase "quiz_point"; it stays 0 until the first snapshot
     * arrives.
     */
    int math_point;
    /**
     * Break length in hours, from Firebase "break_time"; waitformath turns it into milliseconds.
     */
    long break_time;
    float dollarcount, dollar_for_install;
    private AppLovinAd loadedAd;
    private TextView tv_timer;
    private ValueEventListener valueEventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Math Quiz");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The listener on the root re-reads all three settings on every change anywhere in the
        // database. It is kept in a field so onDestroy can remove it.
        valueEventListener = FirebaseDatabase.getInstance() .getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot postSnapshot) {
                math_point = Integer.parseInt("" + postSnapshot.child("quiz_point").getValue());
                // The Firebase client returns whole numbers as Long, which is why a plain cast
                // works here.
                break_time = (long) postSnapshot.child("break_time").getValue();
                dollar_for_install = Float.parseFloat("" + postSnapshot.child("dollar_for_install").getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd=ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });



        tv_point = findViewById(R.id.tv_point);
        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        inputid = findViewById(R.id.inputid);
        submitid = findViewById(R.id.submitid);

        tvquiznumber=findViewById(R.id.tvquiznumber);
        // Must run after math1 and math2 are bound, since nextmath writes into them.
        nextmath();


        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ansinput = inputid.getText().toString().trim();
                if (ansinput.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                    return;
                }
                int ans;
                // Integer.parseInt throws for text that is not a plain int, such as "abc" or a
                // value past the int range.
                try {
                    ans = Integer.parseInt(ansinput);
                } catch (NumberFormatException e) {
                    ans = -1; // no sum of two digits: a wrong answer
                }

                // Example: with 4 and 7 shown, only "11" passes. A wrong answer just shows a toast
                // and keeps the same question.
                if (ans == (random1 + random2)) {

                    // Only a count outside 0..11, such as 12 after the bonus round, reaches the
                    // toast; in that case neither dialog below opens.
                    if (mathcount>=0&& mathcount<=11) {

                    }
                    else {
                        MDToast.makeText(getApplicationContext(), "No More for Now",MDToast.LENGTH_SHORT).show();
                    }
                    // Rounds 0 to 10 (eleven in all) get the point dialog. Points are credited
                    // only when the 30-second countdown started by showad finishes.
                    if (mathcount>=0&& mathcount<=10) {

                        StartAppAd.showAd(getApplicationContext());
                        AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView wincointext = dialogView.findViewById(R.id.wincointext);
                        Button collectid = dialogView.findViewById(R.id.collectid);
                        // Shows the current Firebase value, so it reads 0 point if the snapshot
                        // has not arrived yet.
                        wincointext.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");

                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // With the dialog not cancelable, back or an outside tap cannot close it,
                        // so the collect button is the way out.
                        alertDialog.setCancelable(false);
                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                showad();
                            }
                        });

                    }
                    // Round 11 is the only round that pays the dollar bonus; this range never
                    // overlaps the point branch above.
                    if (mathcount==11) {

                        StartAppAd.showAd(getApplicationContext());
                        AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                        TextView wincointext = dialogView.findViewById(R.id.wincointext);
                        Button collectid = dialogView.findViewById(R.id.collectid);
                        wincointext.setText("Collect your $ \n " + String.valueOf(dollar_for_install) + " Bonus !");
                        collectid.setText("Get Bonus");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                // Starts the two-minute countdown whose finish also records the
                                // break deadline.
                                showadsforclick();

                            }
                        });

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * Ad followed by the 30-second point countdown; showads does the same thing.
     */
    public void showad(){
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    public void showads() {

        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    public void showadsforclick(){
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }

    /**
     * Each operand comes from nextInt(10), so it is 0 to 9 and the sum is 0 to 18.
     */
    protected void nextmath() {

        Random random99 = new Random();
        random1 = random99.nextInt(10);
        math1.setText( "" + random1);

        Random random900 = new Random();
        random2 = random900.nextInt(10);
        math2.setText( "" + random2);


    }

    /**
     * A running CountDownTimer is not tied to the activity, so without cancel its onFinish would
     * still fire and credit the round after the screen closes. Checking isRunning also keeps
     * cancel off a timer that was never created.
     */
    @Override
    public void onBackPressed() {
        showstartappads();

        if (isRunning){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }
        else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * The toolbar up arrow follows the same path as back: show an ad, return to MainActivity, and
     * cancel any running countdown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            showstartappads();

            if (isRunning){
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                countDownTimer.cancel();
            }
            else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Detaches the root listener added in onCreate so it stops writing into this finished
        // activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Preferences are the source of truth, so the counter and balances are re-read each time
        // the screen returns. The counter shows as, for example, "3/11".
        mathcount=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getInt("mathcount",0);
        tvquiznumber.setText(mathcount+"/11");

        point=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getInt("point",0);

        tv_point.setText(String.valueOf(point));
        dollarcount=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getFloat("dollarcount",0);
        super.onResume();
    }


    void countdown() {
        // Runs 30000 ms with a tick each second. Integer division shows 29999 ms as "29", and each
        // tick clears the input and keeps Submit locked.
        countDownTimer= new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                String countdown = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(countdown);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }
            // Opens the next question and unlocks Submit, then credits the round. For example,
            // point 40, math_point 10 and mathcount 3 become 50 and 4, shown as "4/11".
            public void onFinish() {
                nextmath();

                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                mathcount++;
                point = point + math_point;

                // Each key is written through its own editor with apply, which saves to disk in
                // the background.
                SharedPreferences.Editor editor1 = getSharedPreferences("StarMoney2021",MODE_PRIVATE).edit();
                editor1.putInt("mathcount",mathcount);
                editor1.apply();

                SharedPreferences.Editor editor2 = getSharedPreferences("StarMoney2021",MODE_PRIVATE).edit();
                editor2.putInt("point",point);
                editor2.apply();

                tv_point.setText(String.valueOf(point));
                tvquiznumber.setText(mathcount+"/11");

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(math_point) + " point", Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    void countdownforclick() {
        // 120000 ms, so the bonus round locks Submit for two minutes.
        countDownTimer= new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                String countdown = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(countdown);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }
            public void onFinish() {
                // Stores the break deadline before the counter moves on.
                waitformath();
                isRunning = false;
                StartAppAd.showAd(getApplicationContext());

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);
                // The count goes from 11 to 12, which is outside both reward ranges, so later
                // correct answers only show "No More for Now". No new question is drawn here, so
                // the old operands stay.
                mathcount++;

                SharedPreferences.Editor editor=getSharedPreferences("StarMoney2021",MODE_PRIVATE).edit();
                editor.putInt("mathcount",mathcount);
                editor.apply();
                tvquiznumber.setText(mathcount+"/11");

                // Float sum; for example 1.5 + 0.25 stores 1.75 under "dollarcount".
                dollarcount = dollarcount + dollar_for_install;
                SharedPreferences.Editor editor1=getSharedPreferences("StarMoney2021",MODE_PRIVATE).edit();
                editor1.putFloat("dollarcount",dollarcount);
                editor1.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win $" + String.valueOf(dollar_for_install) + " as Bonus",Toast.LENGTH_LONG).show();
            }
            }.start();
    }

    /**
     * Turns hours into an absolute time: break_time 2 gives 7,200,000 ms plus the current epoch
     * millis. The result is saved as decimal text in a separate "mathtime" preferences file.
     */
    public void  waitformath(){
        long hourmillis = break_time*60*60*1000;

        long waiteuntill = hourmillis + System.currentTimeMillis();
        SharedPreferences.Editor editor=getSharedPreferences("mathtime",MODE_PRIVATE).edit();
        editor.putString("mathtime",waiteuntill+"");
        editor.apply();
    }

    /**
     * Shows a StartApp ad through the static call, with no listener.
     */
    public void showstartappads() {
        StartAppAd.showAd(getApplicationContext());
    }
}
