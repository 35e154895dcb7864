/*
 * Runs a five-step visit task. Each of five tiles opens a link, read from the Firebase database
 * root, in the browser and starts a 180-second countdown. When the countdown ends, 70 points and a
 * per-step done flag are saved to the "StarMoney2021" preferences. onCreate sets up the database
 * listener, an AppLovin interstitial preload and the click handlers, and onResume reloads the
 * points and the five flags from preferences so the fields match storage before any click. Steps
 * unlock in order because tile n opens only once step n-1's flag is 1, and a shared isrunning flag
 * blocks every tile while a countdown ticks. Finishing step five also stores a break deadline four
 * hours ahead and a task-complete flag.
 */
package com.dorsanor.starmoney2021;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WorkVideo extends AppCompatActivity {
    /**
     * Tiles for steps one to five; each click handler below checks its own step's flag and, from
     * step two on, the previous step's flag.
     */
    LinearLayout workvideo1,workvideo2,workvideo3,workvideo4,workvideo5;
    /**
     * URL strings for each step, filled by onDataChange. They stay null until the first snapshot
     * arrives, and the click handlers test for that. A missing child gives the text "null" rather
     * than null, because of the +"" concatenation.
     */
    private String link1;
    private String link2;
    private String link3;
    private String link4;
    private String link5;

    /**
     * Per-step done flags: 0 until that step's countdown finishes, then 1. They are loaded from
     * preferences in onResume and saved in each onFinish.
     */
    private int watchvisit1;
    private int watchvisit2;
    private int watchvisit3;
    private int watchvisit4;
    private int watchvisit5;
    /**
     * Countdown length in ms; with the 1000 ms interval used below, 180000 / 1000 gives 180
     * one-second ticks.
     */
    private long watchtime=180000;
    private long clicktime=10000;
    /**
     * Break length in hours; waitingtime turns 4 into 4*60*60*1000 = 14,400,000 ms.
     */
    private long breaktime=4;
    /**
     * Holds the most recently started countdown, which onBackPressed cancels.
     */
    CountDownTimer countDownTimer;
    /**
     * Points added per finished step, so all five steps give 5 * 70 = 350.
     */
    private int taskpoint=70;
    TextView tv_notice;
    /**
     * Running point total, read from preferences in onResume and written back after each finished
     * step.
     */
    int point;
    /**
     * Kept as a field so onDestroy can detach this same listener instance.
     */
    ValueEventListener valueEventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_video);
        tv_notice=findViewById(R.id.tv_notice);
        workvideo1=findViewById(R.id.workvideo1);
        workvideo2=findViewById(R.id.workvideo2);
        workvideo3=findViewById(R.id.workvideo3);
        workvideo4=findViewById(R.id.workvideo4);
        workvideo5=findViewById(R.id.workvideo5);

        // Root reference, so the listener receives the whole tree and reads the named children
        // from it.
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        valueEventListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //show notice
                String Notice=snapshot.child("Notice").getValue()+"";
                tv_notice.setText(Notice);
                //link
                link1 =snapshot.child("watchvisit1").getValue()+"";
                link2 =snapshot.child("watchvisit2").getValue()+"";
                link3 =snapshot.child("watchvisit3").getValue()+"";
                link4 =snapshot.child("watchvisit4").getValue()+"";
                link5 =snapshot.child("watchvisit5").getValue()+"";

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a cancelled read the notice shows a fixed built-in message, and the links
                // keep whatever they held before.
                tv_notice.setText("\u09a8\u09bf\u09af\u09bc\u09ae \u09ae\u09c7\u09a8\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u09aa\u09cd\u09b0\u09a4\u09bf\u09a6\u09bf\u09a8\u09c7\u09b0 \u09aa\u09cd\u09b0\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09cd\u09b0\u09a4\u09bf\u09a6\u09bf\u09a8 \u09ac\u09bf\u0995\u09be\u09b6\u09c7 \u09a8\u09bf\u09a8 ");
            }
        };
        // Stays registered until onDestroy, so every later change to the tree refreshes the notice
        // and the links.
        databaseReference.addValueEventListener(valueEventListener);

        // Preloads an interstitial; a received ad is kept in loadedAd, and a failure is ignored.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

                loadedAd= ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {}
        });

        // Step one has no predecessor, so it only needs its link present, its own flag unset and
        // no countdown running.
        workvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The links come with the settings: until they arrive there is none to open.
                if (link1 == null) {
                    return;
                }
                // isrunning is shared by all five tiles, so any running countdown blocks every
                // tile, and a finished step (flag 1) cannot be repeated.
                if (watchvisit1 == 1 || isrunning) {

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();

                } else {

                    Uri uri = Uri.parse(link1);

                    Intent browser = new Intent( Intent.ACTION_VIEW, uri);

                    // The browser opens before the timer starts, so the countdown runs while the
                    // user is in the browser.
                    startActivity(browser);
                    Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
                    countdownForvisit1();

                }

            }
        });
        // Steps two to five follow one pattern: blocked while a countdown runs or the step is
        // done, opened only when the previous step's flag is 1, and otherwise a "finish previous"
        // message.
        workvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (link2 == null) {
                    return;
                }
                if (watchvisit2 == 1 || isrunning) {

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();


                }
                else if(watchvisit1==1){
                    Uri uri = Uri.parse(link2);

                    Intent browser = new Intent( Intent.ACTION_VIEW, uri);

                    startActivity(browser);
                    Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
                    countdownForvisit2();
                }else{
                    // Reached when step one is not finished, for example when watchvisit1 is still
                    // 0 after a fresh install.
                    MDToast.makeText(getApplicationContext(),"Please finish previous visit",Toast.LENGTH_SHORT).show();
                }
            }
        });
        workvideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (link3 == null) {
                    return;
                }
                if (watchvisit3 == 1 || isrunning) {

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();

                }
                else if(watchvisit2==1){
                    Uri uri = Uri.parse(link3);

                    Intent browser = new Intent( Intent.ACTION_VIEW, uri);

                    startActivity(browser);
                    Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
                    countdownForvisit3();
                }else{
                    MDToast.makeText(getApplicationContext(),"Please finish previous visit", Toast.LENGTH_SHORT).show();
                }
            }
        });
        workvideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (link4 == null) {
                    return;
                }
                if (watchvisit4 == 1 || isrunning) {

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();


                }
                else if(watchvisit3==1){
                    Uri uri = Uri.parse(link4);

                    Intent browser = new Intent( Intent.ACTION_VIEW, uri);

                    startActivity(browser);
                    Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
                    countdownForvisit4();
                }else{
                    MDToast.makeText(getApplicationContext(),"Please finish previous visit",Toast.LENGTH_SHORT).show();
                }

            }
        });
        workvideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (link5 == null) {
                    return;
                }
                if (watchvisit5 == 1 || isrunning) {

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();


                }
                else if(watchvisit4==1){
                    Uri uri = Uri.parse(link5);

                    Intent browser = new Intent( Intent.ACTION_VIEW, uri);

                    startActivity(browser);
                    Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
                    countdownForvisit5();
                }else{
                    MDToast.makeText(getApplicationContext(),"Please finish previous visit",Toast.LENGTH_SHORT).show();
                }




            }
        });


    }
    /**
     * Set on every tick and cleared in onFinish; the click handlers and onBackPressed read it to
     * know whether a countdown is in progress.
     */
    boolean isrunning=false;
    /**
     * Starts step one's 180-second countdown. Steps two to four repeat this body with their own
     * flag and preference key.
     */
    void countdownForvisit1() {


            countDownTimer = new CountDownTimer(watchtime, 1000) {

                @Override
                public void onTick(long milisecond) {
                    // Whole seconds left, for example 179500 ms gives 179.
                    String countdown = String.valueOf((milisecond / 1000));

                    // A toast is shown on each tick, so the remaining seconds are shown once a
                    // second.
                    MDToast.makeText(getApplicationContext(), "Wait : " + countdown, Toast.LENGTH_LONG).show();
                    isrunning = true;


                }

                @SuppressLint("CommitPrefEdits")
                @Override
                public void onFinish() {

                    isrunning = false;


                    // Adds to the total loaded in onResume, for example 140 + 70 = 210, then saves
                    // it under "point".
                    point = point + taskpoint;
                    SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("point", point);
                    editor.apply();
                    // Same preferences file as above, so the step flag is stored beside the
                    // points.
                    SharedPreferences sharedPreferences1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("watchvisit1", 1);
                    // The field is set as well, so the next click on tile two sees step one as
                    // done without waiting for onResume.
                    watchvisit1 = 1;
                    editor1.apply();
                    MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();


                }
            }.start();
    }






    /**
     * Same flow as step one, recording the flag under "watchvisit2", which unlocks tile three.
     */
    void countdownForvisit2() {


            countDownTimer = new CountDownTimer(watchtime, 1000) {

                @Override
                public void onTick(long milisecond) {
                    String countdown = String.valueOf((milisecond / 1000));

                    MDToast.makeText(getApplicationContext(), "Wait : " + countdown, Toast.LENGTH_LONG).show();
                    isrunning = true;


                }

                @SuppressLint("CommitPrefEdits")
                @Override
                public void onFinish() {

                    isrunning = false;


                    point = point + taskpoint;
                    SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("point", point);
                    editor.apply();
                    SharedPreferences sharedPreferences1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("watchvisit2", 1);
                    watchvisit2 = 1;
                    editor1.apply();

                    MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();


                }
            }.start();
    }
    /**
     * Same flow, recording "watchvisit3", which unlocks tile four.
     */
    void countdownForvisit3() {


            countDownTimer = new CountDownTimer(watchtime, 1000) {

                @Override
                public void onTick(long milisecond) {
                    String countdown = String.valueOf((milisecond / 1000));

                    MDToast.makeText(getApplicationContext(), "Wait : " + countdown, Toast.LENGTH_LONG).show();
                    isrunning = true;


                }

                @SuppressLint("CommitPrefEdits")
                @Override
                public void onFinish() {

                    isrunning = false;


                    point = point + taskpoint;
                    SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("point", point);
                    editor.apply();
                    SharedPreferences sharedPreferences1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("watchvisit3", 1);
                    watchvisit3 = 1;
                    editor1.apply();
                    MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();


                }
            }.start();
    }
    /**
     * Same flow, recording "watchvisit4", which unlocks tile five.
     */
    void countdownForvisit4() {


            countDownTimer = new CountDownTimer(watchtime, 1000) {

                @Override
                public void onTick(long milisecond) {
                    String countdown = String.valueOf((milisecond / 1000));

                    MDToast.makeText(getApplicationContext(), "Wait : " + countdown, Toast.LENGTH_LONG).show();
                    isrunning = true;


                }

                @SuppressLint("CommitPrefEdits")
                @Override
                public void onFinish() {

                    isrunning = false;


                    point = point + taskpoint;
                    SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("point", point);
                    editor.apply();
                    SharedPreferences sharedPreferences1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("watchvisit4", 1);
                    watchvisit4 = 1;
                    editor1.apply();
                    MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();


                }
            }.start();
    }

    /**
     * Final step: besides the points and its flag, it writes the break deadline and the
     * task-complete flag.
     */
    void countdownForvisit5() {


            countDownTimer = new CountDownTimer(watchtime, 1000) {

                @Override
                public void onTick(long milisecond) {
                    String countdown = String.valueOf((milisecond / 1000));

                    MDToast.makeText(getApplicationContext(), "Wait : " + countdown, Toast.LENGTH_LONG).show();
                    isrunning = true;


                }

                @SuppressLint("CommitPrefEdits")
                @Override
                public void onFinish() {
                    // Writes the break deadline before the points are saved; the deadline goes to
                    // a separate "WatchVisittime" preferences file.
                    waitingtime();
                    isrunning = false;
                    point = point + taskpoint;
                    SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("point", point);
                    editor.apply();
                    SharedPreferences sharedPreferences1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("watchvisit5", 1);
                    watchvisit5 = 1;
                    // Put in the same editor as the step-five flag, so both are written by one
                    // apply.
                    editor1.putInt("workvisittaskcomplete", 1);
                    editor1.apply();
                    MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();
                }

            }.start();


    }



    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate refreshes the total and the flags each time the
        // activity returns to the foreground, for example back from the browser.
        SharedPreferences sharedPreferences = getSharedPreferences("StarMoney2021", MODE_PRIVATE);
        // Missing keys default to 0, so a fresh install starts with no points and step one as the
        // only open tile.
        point = sharedPreferences.getInt("point", 0);
        watchvisit1 = sharedPreferences.getInt("watchvisit1", 0);
        watchvisit2 = sharedPreferences.getInt("watchvisit2", 0);
        watchvisit3 = sharedPreferences.getInt("watchvisit3", 0);
        watchvisit4 = sharedPreferences.getInt("watchvisit4", 0);
        watchvisit5 = sharedPreferences.getInt("watchvisit5", 0);

        super.onResume();


    }
    /**
     * Holds the interstitial from the preload in onCreate, and stays null if loading fails.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onDestroy() {
        // Detaches from the root reference, the same location the listener was added on, so
        // snapshots no longer reach this activity's views.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    // Requests a StartApp ad on every back press, before leaving the screen.
    showstartappads();


        // A cancelled countdown never reaches onFinish, so leaving part-way earns no points and
        // keeps that step's flag at 0.
        if (isrunning) {

            countDownTimer.cancel();
        }


        // Opens MainActivity and finishes this activity instead of using plain back navigation.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();


    }
    //code for waiting time
    public void waitingtime(){

        // Deadline in epoch ms: now plus four hours, for example 1,000,000 + 14,400,000 =
        // 15,400,000.
        long watchvisittime=System.currentTimeMillis()+ breaktime*60*60*1000;

        SharedPreferences sharedPreferences=getSharedPreferences("WatchVisittime",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string, so any reader must parse it back to a long.
        editor.putString("WatchVisittime",watchvisittime+"");
        editor.apply();

    }
    public void showstartappads(){
        // Shows the StartApp ad with the application context rather than the activity.
        StartAppAd.showAd(getApplicationContext());
    }
}
