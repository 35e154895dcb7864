/*
 * Runs a scratch-card reward screen where scratching a card opens a dialog with either a random
 * coin prize or, on the twelfth card, a dollar bonus whose amount comes from the Firebase
 * database. Collecting a prize shows a StartApp interstitial and starts a visible countdown, 30
 * seconds for coins and 2 minutes for the bonus. Only when that countdown finishes is the card
 * counter advanced, the reward added and both saved to the "StarMoney2021" shared preferences.
 * onResume reloads the counter, points and dollar total from those preferences, so they survive
 * restarts, while the card images cycle through SKETCH.
 */
package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.util.Timer;
import java.util.TimerTask;

public class ScratchCard extends AppCompatActivity implements ScratchListener {


    /**
     * Cover drawables indexed by sketch; setcardImage wraps sketch back to 0 at the array length
     * (4), so cards cycle through four image sets.
     */
    private static final Integer[] SKETCH = {
            R.drawable.card_one,
            R.drawable.card_one,
            R.drawable.card_one,
            R.drawable.card_one
    };
    ScratchCardLayout scratchCardLayout;
    private AppLovinAd loadedAd;
    /**
     * Count of finished cards, loaded in onResume and incremented only when a countdown finishes;
     * onScratchComplete gives coins for 0–10, the dollar bonus for 11, and only a toast for 12 or
     * more.
     */
    int currentScratch;
    /**
     * Used only as the denominator in the card_left label, e.g. "3/11"; the reward branches
     * compare currentScratch against 10 and 11 directly.
     */
    int totalCard = 11;
    /**
     * Index into SKETCH and the image-set switch, advanced when a dialog's collect button is
     * pressed; it is not persisted, so each new activity starts at set 0.
     */
    int sketch=0;


    /**
     * Coin value of the current card, drawn in genarateRandom before scratching and added to point
     * when the coin countdown finishes.
     */
    int Scratch_point = 0;

    int point;
    float dollarcount;

    /**
     * Hours, not milliseconds; waitforscratch multiplies it by 3,600,000.
     */
    long break_time;
    CountdownView mCountdownView;

    //      Database Related
    float dollar_for_install;
    /**
     * Kept so onDestroy can detach the same listener from the database root.
     */
    ValueEventListener valueEventListener;

    //    Click Event Ads Variables
    CountDownTimer countDownTimer;
    TextView timer;


    // List of  Item
    ImageView img1, img2, img3, img4, img5, img6, img7, img8;
    TextView tv_point, card_left , tv_scratch_point;

    /**
     * Set on each tick of either countdown and cleared in its onFinish; back and up navigation
     * cancel countDownTimer only while this is true, because countDownTimer stays null until a
     * prize is collected.
     */
    boolean isRunning = false;

    // Swipe Timer Variable
    Timer swipeTimer;
    TimerTask task;
    Handler handler;
    Runnable Update;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initSketch look up their views.
        setContentView(R.layout.activity_scratch_card);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Scratch Card");
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
        }

        // initViews must run first, because initSketch ends in genarateRandom, which writes to
        // tv_scratch_point.
        initViews();

        initSketch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Shows an ad, stops a running countdown so its onFinish cannot credit a reward after
            // leaving, then opens MainActivity and finishes this activity.
            showstartappads();

            if (isRunning) {
                countDownTimer.cancel();
            }

            Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainActivity);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);

        tv_point = findViewById(R.id.tv_point);

        card_left = findViewById(R.id.card_left);

        timer = findViewById(R.id.timer);

        tv_scratch_point = findViewById(R.id.tv_scratch_point);


//        Load values from database

        valueEventListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Runs when the listener attaches and again on every later change under the
                // database root. Concatenating with "" lets a stored number or string be parsed.
                dollar_for_install = Float.parseFloat("" + snapshot.child("dollar_for_install").getValue());
                // The Firebase client returns whole numbers as Long, which is the type this cast
                // expects.
                break_time = (long) snapshot.child("break_time").getValue();


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }

        });

//        Applovin Ads

        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

    }

    private void initSketch() {
        scratchCardLayout = findViewById(R.id.scratchCard);
        // Registers this activity so onScratchComplete fires, then draws the first card.
        scratchCardLayout.setScratchListener(this);

        setcardImage();
    }

    @Override
    public void onScratchStarted() {
    }

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {


    }

    @Override
    public void onScratchComplete() {


        // Blocks further scratching while the dialog and countdown are pending; only the coin path
        // calls setcardImage, which re-enables it for the next card.
        scratchCardLayout.setScratchEnabled(false);

        // For example, a counter of 5 gives the coin dialog and 11 gives the dollar dialog. Any
        // counter outside 0–11 only shows the toast.
        if (currentScratch >= 0 && currentScratch <= 11) {
            if (currentScratch >= 0 && currentScratch <= 10) {

                StartAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.dialogue_for_point, viewGroup, false);

                TextView textView = dialogView.findViewById(R.id.wincointext);
                Button collect = dialogView.findViewById(R.id.collectid);

                textView.setText("Congratulation \n You Win " + String.valueOf(Scratch_point) + " point");

                builder.setView(dialogView);
                AlertDialog b = builder.create();
                b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                b.show();
                // The dialog can then only be closed with its button, which is what advances
                // sketch and starts the countdown.
                b.setCancelable(false);

                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        b.dismiss();
                        // setcardImage reads this new index only when the coin countdown finishes.
                        sketch++;
                        showads();


                    }
                });

                b.show();

            }

            // The twelfth card (counter 11) pays the Firebase-configured dollar amount instead of
            // coins.
            if (currentScratch == 11) {


                StartAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.dialogue_for_dollar, viewGroup, false);

                TextView textView1 = dialogView.findViewById(R.id.wincointext);
                Button button = dialogView.findViewById(R.id.collectid);

                textView1.setText("Collect your \n $ " + String.valueOf(dollar_for_install) + "  Bonus ! ");
                button.setText("Get Bonus");

                builder.setView(dialogView);
                AlertDialog b = builder.create();
                b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                b.show();
                b.setCancelable(false);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        b.dismiss();

                        sketch++;
                        // The bonus countdown does not call setcardImage, so no new card is drawn
                        // after the bonus.
                        showadsforclick();


                    }
                });

                b.show();

            }

        } else {
            Toast.makeText(this, "No More Card Left....", Toast.LENGTH_SHORT).show();
        }

    }

    private void setcardImage() {

        // Restores the cover before the next card's images and prize are set.
        scratchCardLayout.resetScratch();

        // With four entries, sketch 4 becomes 0, so the sets repeat 0, 1, 2, 3, 0 and so on.
        if (sketch == SKETCH.length) {
            sketch = 0;
        }

        scratchCardLayout.setScratchEnabled(true);

        genarateRandom();
        Math.random();

        // Every case sets the same cover, because all SKETCH entries are card_one, plus a
        // different rotation of img1–img14 over the eight views. For example, case 1 starts at
        // img9 and wraps to img1 and img2.
        switch (sketch){

            case 0 : {
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(SKETCH[sketch]));
                img1.setImageResource(R.drawable.img1);
                img2.setImageResource(R.drawable.img2);
                img3.setImageResource(R.drawable.img3);
                img4.setImageResource(R.drawable.img4);
                img5.setImageResource(R.drawable.img5);
                img6.setImageResource(R.drawable.img6);
                img7.setImageResource(R.drawable.img7);
                img8.setImageResource(R.drawable.img8);
                break;
            }
            case 1 : {
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(SKETCH[sketch]));
                img1.setImageResource(R.drawable.img9);
                img2.setImageResource(R.drawable.img10);
                img3.setImageResource(R.drawable.img11);
                img4.setImageResource(R.drawable.img12);
                img5.setImageResource(R.drawable.img13);
                img6.setImageResource(R.drawable.img14);
                img7.setImageResource(R.drawable.img1);
                img8.setImageResource(R.drawable.img2);
                break;
            }

            case 2 : {
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(SKETCH[sketch]));
                img1.setImageResource(R.drawable.img3);
                img2.setImageResource(R.drawable.img4);
                img3.setImageResource(R.drawable.img5);
                img4.setImageResource(R.drawable.img6);
                img5.setImageResource(R.drawable.img7);
                img6.setImageResource(R.drawable.img8);
                img7.setImageResource(R.drawable.img9);
                img8.setImageResource(R.drawable.img10);
                break;
            }

            case 3 : {
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(SKETCH[sketch]));
                img1.setImageResource(R.drawable.img11);
                img2.setImageResource(R.drawable.img12);
                img3.setImageResource(R.drawable.img13);
                img4.setImageResource(R.drawable.img14);
                img5.setImageResource(R.drawable.img1);
                img6.setImageResource(R.drawable.img2);
                img7.setImageResource(R.drawable.img3);
                img8.setImageResource(R.drawable.img4);
                break;
            }

        }
        Log.i("123321","current:"+sketch);

    }

    private void genarateRandom() {

        // Math.random() is in [0,1), so the prize is 0–49 after truncation; for example 0.83 × 50
        // = 41.5 becomes 41.
        Scratch_point = (int) (Math.random() * 50);
        tv_scratch_point.setText("  "+Scratch_point+"\nCoins!");

    }

    public void waitforscratch() {

        // Unlock time in epoch milliseconds; for example, break_time 24 adds 86,400,000 ms. It is
        // saved as a string in a separate "scratchtime" preferences file.
        long scratchtime = System.currentTimeMillis() + (break_time * 60 * 60 * 1000);
        SharedPreferences preferences = getSharedPreferences("scratchtime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("scratchtime",scratchtime +"");
        editor.apply();

    }
    public void showads() {

        // Coin path: the 30-second countdown and the interstitial start together.
        countdown();

        StartAppAd.showAd(getApplicationContext());
    }
    public void showadsforclick() {

        countdownforclick();

        StartAppAd.showAd(getApplicationContext());
    }

    void countdown() {

        // 30,000 ms in 1,000 ms ticks; integer division shows whole seconds, e.g. 29,500 ms
        // displays 29.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String counintime = String.valueOf(millisUntilFinished / 1000);
                timer.setVisibility(View.VISIBLE);
                timer.setText(counintime);

                isRunning = true;


            }

            @Override
            public void onFinish() {


                timer.setVisibility(View.GONE);
                isRunning =false;


                // The reward is credited only here: the counter and points are incremented and
                // saved. setcardImage then draws the next card with scratching enabled again.
                currentScratch++;
                point = point + Scratch_point;

                SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentScratch", currentScratch);
                editor.apply();

                SharedPreferences point_pref = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                SharedPreferences.Editor point_editor = point_pref.edit();
                point_editor.putInt("point", point);
                point_editor.apply();

                tv_point.setText(String.valueOf(point));
                card_left.setText(String.valueOf(currentScratch) + "/" + totalCard);


                MDToast mdToast = MDToast.makeText(ScratchCard.this, "Congratulation \n You Win " + String.valueOf(Scratch_point) + " point", MDToast.LENGTH_LONG);
                mdToast.show();


                setcardImage();

            }
        }.start();
    }

    void countdownforclick() {

        // 120,000 ms, i.e. a 2-minute wait for the bonus.
        countDownTimer = new CountDownTimer(1000 * 60 * 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String counintime = String.valueOf(millisUntilFinished / 1000);
                timer.setVisibility(View.VISIBLE);
                timer.setText(counintime);

                isRunning = true;


            }

            @Override
            public void onFinish() {

                // Saves the next unlock time from break_time before the card is counted.
                waitforscratch();


                timer.setVisibility(View.GONE);
                isRunning =false;


                currentScratch++;

                SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentScratch", currentScratch);
                editor.apply();
                card_left.setText(String.valueOf(currentScratch) + "/" + totalCard);

                // Dollar total is a float; for example, a saved 0.01 plus a bonus of 0.05 gives
                // about 0.06.
                dollarcount = dollarcount + dollar_for_install;
                SharedPreferences point_pref = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                SharedPreferences.Editor point_editor = point_pref.edit();
                point_editor.putFloat("dollarcount", dollarcount);
                point_editor.apply();



                StartAppAd.showAd(getApplicationContext());

                MDToast mdToast = MDToast.makeText(ScratchCard.this, "Congratulation \n You Win " +"$" + String.valueOf(dollar_for_install) + " as Bonus", MDToast.LENGTH_LONG);
                mdToast.show();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {

        // Same exit as the up arrow: ad, cancel any running countdown, return to MainActivity,
        // finish.
        showstartappads();

        if (isRunning) {
            Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainActivity);
            finish();
            countDownTimer.cancel();
        } else {


            Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainActivity);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in initViews so database updates stop reaching this
        // activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Re-read on every resume so saved values, including SignUp's referral dollarcount,
        // replace in-memory ones; missing keys default to 0.
        SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        currentScratch = preferences.getInt("currentScratch", 0);
        card_left.setText(String.valueOf(currentScratch) + "/" + totalCard);


        SharedPreferences point_pref = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        point = point_pref.getInt("point", 0);
        tv_point.setText(String.valueOf(point));


        SharedPreferences getdollar = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        dollarcount = getdollar.getFloat("dollarcount", 0);



        super.onResume();
    }



    public void showstartappads() {


        StartAppAd.showAd(getApplicationContext());

    }


}
