/*
 * Runs the app's home screen: a navigation drawer, a point and dollar balance, and tiles that open
 * the reward screens. Balances and task counters live in the StarMoney2021 shared preferences.
 * They are reloaded into fields on every onResume, so values written by other screens show on
 * return, and the point conversion writes them back. The conversion rate, notice text and video
 * link come from a Firebase listener attached to the database root in onCreate and removed in
 * onDestroy. Each timed task compares a stored epoch-millisecond time with the clock: once that
 * time has passed, a spent counter is reset and the task screen opens while this one finishes;
 * before it, a countdown dialog shows the time left.
 */
package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * luckyspincount1, currentScratch, mathcount and workvisittaskcomplete copy the stored
     * preference values as of the last onResume, and the tile handlers use them to decide whether
     * to reset the stored counter before launching a task.
     */
    int date, server_date, current_date, luckyspincount1, currentScratch, mathcount, workvisittaskcomplete;

    LinearLayout llperdaybonus, llpaymentrequest, llspinwin, llscratchcard, llmathquiz, llworkvideo;

    /**
     * Drawer that holds the navigation view; the menu icon opens it and onNavigationItemSelected
     * closes it after each choice.
     */
    private DrawerLayout mNavDrawer;

    String name, gmail, work_video_link;

    /**
     * Header views inside the navigation drawer, filled from preferences in onResume rather than
     * in onCreate.
     */
    TextView nametextid, phonetextid;

    ImageView menu, iv_allitem;

    ImageView iv_notice;

    RelativeLayout iv_notice1;

    AlertDialog.Builder mBuilder;

    /**
     * tv_point doubles as the button that starts a point conversion; tv_dollar shows the balance
     * formatted with at most two decimals.
     */
    TextView tv_point, tv_dollar, tv_number;

    /**
     * Point balance read in onResume; the conversion dialog lowers it and stores the new value.
     */
    int point;

    /**
     * Dollar balance read in onResume as a float; each conversion adds Point_convert_rate to it.
     */
    float dollarcount;

    /**
     * Both come from the database snapshot, so they stay 0 until the first onDataChange arrives.
     */
    float Point_convert_rate, daily_checking_dollar;

    /**
     * Message for both notice dialogs, taken from the Notice child of the snapshot.
     */
    String noticetext;

    /**
     * mBuilder, mView and mCountdownView are rebuilt by each timed-task handler whenever it has to
     * show a countdown, so they refer to the most recent dialog only.
     */
    View mView;

    CountdownView mCountdownView;

    private StartAppAd startAppAd;

    /**
     * Kept in a field so onDestroy can detach the same listener instance from the root reference.
     */
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNavDrawer = findViewById(R.id.drawer);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle links the drawer's open and close events to the two accessibility strings;
        // syncState matches its indicator to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mNavDrawer,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mNavDrawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Passing null turns off the tint, so the menu icons show in their own colours.
        navigationView.setItemIconTintList(null);

        // Header view 0 is the drawer's only header here; its name and phone text views are looked
        // up once and kept.
        View view = navigationView.getHeaderView(0);

        nametextid = view.findViewById(R.id.nametextid);
        phonetextid = view.findViewById(R.id.phonetextid);



        // Listens on the whole database root, so any change anywhere reruns onDataChange and
        // refreshes all four settings at once.
        valueEventListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with an empty string turns the stored value, number or text, into
                // a String that parseFloat can read.
                daily_checking_dollar = Float.parseFloat("" + snapshot.child("daily_checking_dollar").getValue());

                Point_convert_rate = Float.parseFloat("" + snapshot.child("Point_convert_rate").getValue());

                // noticetext and work_video_link stay null until this first runs; after that they
                // are always Strings, because of the concatenation.
                noticetext = "" + snapshot.child("Notice").getValue();

                work_video_link = "" + snapshot.child("work_video_link").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });




        // AppLovin is started here for the app context; MainActivity2 later asks this SDK for an
        // interstitial.
        AppLovinSdk.initializeSdk(getApplicationContext());

        startAppAd = new StartAppAd(getApplicationContext());

        // Preloads a StartApp ad; the conversion and back-press paths show ads through
        // StartAppAd's static calls.
        startAppAd.loadAd();

        llperdaybonus = findViewById(R.id.llperdaybonus);

        llpaymentrequest = findViewById(R.id.llpaymentrequest);

        llspinwin = findViewById(R.id.llspinwin);

        llscratchcard = findViewById(R.id.llscratchcard);

        llmathquiz = findViewById(R.id.llmathquiz);


        llworkvideo = findViewById(R.id.llworkvideo);



        menu = findViewById(R.id.menu);

        iv_allitem = findViewById(R.id.iv_allitem);

        iv_notice = findViewById(R.id.iv_notice);

        iv_notice1 = findViewById(R.id.iv_notice1);



        tv_number = findViewById(R.id.tv_number);

        tv_point = findViewById(R.id.tv_point);

        tv_dollar = findViewById(R.id.tv_dollar);





        // The custom menu icon opens the drawer from the left edge instead of relying on the
        // toggle.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mNavDrawer.openDrawer(Gravity.LEFT);

            }
        });


        /////// Notice /////

        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both notice icons build the same dialog; with cancelable false only the Ok
                // button closes it.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);

                builder.setTitle("Notice");

                builder.setMessage(noticetext);

                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();

                alertDialog.show();


            }
        });



        ///// iv notice 1//////


        iv_notice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);

                builder.setTitle("Notice");

                builder.setMessage(noticetext);

                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();

                alertDialog.show();
            }
        });



        iv_allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing here keeps MainActivity off the back stack; MainActivity2's back press
                // starts a fresh MainActivity in its place.
                startActivity(new Intent(getApplicationContext(), MainActivity2.class));

                finish();
            }
        });




        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Conversion needs at least 1000 points. For example, 2500 points with a rate of
                // 0.05 leave 1500 points and add 0.05 to the dollar balance.
                if (point >= 1000 ) {

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);

                    builder.setIcon(R.drawable.bell_ic);

                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");

                    builder.setTitle(" Want to Convert Point : ");

                    builder.setCancelable(true);

                    builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // Each confirmation converts exactly one block of 1000 points; a
                            // larger balance needs more taps.
                            point = point - 1000;

                            dollarcount = dollarcount + Point_convert_rate;


                            // Points and dollars are written through separate editors on the same
                            // file; apply saves each change in the background, so the fields stay
                            // the source for the display.
                            SharedPreferences.Editor editor2 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                            editor2.putInt("point", point);
                            editor2.apply();



                            SharedPreferences.Editor editor = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                            editor.putFloat("dollarcount",dollarcount);
                            editor.apply();

                            tv_point.setText(String.valueOf(point));
                            // The pattern ##.## rounds to two decimals and drops trailing zeros,
                            // so 3.14159 is shown as $ 3.14 and 2.50 as $ 2.5.
                            tv_dollar.setText("$ " + new DecimalFormat("##.##").format(dollarcount));


                            // An interstitial is shown after every successful conversion.
                            StartAppAd.showAd(getApplicationContext());




                        }
                    });

                    builder.setNegativeButton(" Not Now ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

                    builder.show();




                }

                else {

                    MDToast.makeText(MainActivity.this,"You Need At least 1000 Point For Convert" ,MDToast.LENGTH_SHORT).show();

                }


            }
        });





        //////////////////////////////// Per Day Bonus /////////////////////////////


        llperdaybonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                    // The bonus screen starts with no time check here; this activity finishes, so
                    // it is recreated later.
                    startActivity(new Intent(getApplicationContext(), PerDayBonus.class));

                    finish();


            }
        });





        ///////////////////////// PAyment Request ///////////////////////////////////////////


        llpaymentrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                    // The payment request tile opens the same menu screen as the all-items icon.
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));

                    finish();


            }
        });




        ////////////////////////// Spin Wheel //////////////////////////////////////////////



        llspinwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The next allowed spin time is kept as a string of epoch milliseconds in its own
                // preference file. A missing entry reads as 0, so the first visit always passes
                // the time check.
                SharedPreferences settings1 = getSharedPreferences("luckyspintime1", MODE_PRIVATE);



                String stringSpinTime1 = settings1.getString("luckyspintime1", "0");
                long SpinTime1 = Long.parseLong(stringSpinTime1);


                long CurrentTime1 = System.currentTimeMillis();


                // The strict comparison sends the case of equal times to the countdown branch,
                // with zero time left.
                if (CurrentTime1 > SpinTime1) {



                    // A count of 12 or more means the previous round was used up, so the stored
                    // count goes back to 0 before the spin screen opens. Only the preference
                    // changes here; the field is reloaded in the next onResume.
                    if (luckyspincount1 == 12 || luckyspincount1 >= 12) {

                        SharedPreferences.Editor editor2 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                        editor2.putInt("luckyspincount1", 0);
                        editor2.apply();


                    }

                    startActivity(new Intent(getApplicationContext(), LuckySpin1.class));

                    finish();


                }

                else {



                    // A fresh builder and inflated timer layout are made on each tap, so several
                    // taps give independent dialogs.
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);


                    mCountdownView = mView.findViewById(R.id.ll);

                    // count down the time left until the next spin
                    mCountdownView.start((SpinTime1 - CurrentTime1));

                    mBuilder.setView(mView);

                    AlertDialog dialog = mBuilder.create();

                    dialog.setCancelable(true);
                    dialog.show();


                }
            }
        });



        //////////////////////////// Scratch Card //////////////////////////////////


        llscratchcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same scheme as the spin tile: a string time in its own preference file, 0 by
                // default, and a stored count that is reset at 12 or more.
                SharedPreferences settings1 = getSharedPreferences("scratchtime", MODE_PRIVATE);



                String stringScratchTime1 = settings1.getString("scratchtime", "0");
                long ScratchTime1 = Long.parseLong(stringScratchTime1);


                long CurrentTime1 = System.currentTimeMillis();


                if (CurrentTime1 > ScratchTime1) {



                    if (currentScratch == 12 || currentScratch >= 12) {

                        SharedPreferences.Editor editor2 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                        editor2.putInt("currentScratch", 0);
                        editor2.apply();


                    }

                    startActivity(new Intent(getApplicationContext(), ScratchCard.class));

                    finish();


                }

                else {



                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);


                    mCountdownView = mView.findViewById(R.id.ll);

                    // Time left in milliseconds; a stored time 90,000 ms ahead shows a countdown
                    // of one and a half minutes.
                    mCountdownView.start((ScratchTime1 - CurrentTime1));

                    mBuilder.setView(mView);

                    AlertDialog dialog = mBuilder.create();

                    dialog.setCancelable(true);
                    dialog.show();



                }
            }
        });




        ////////////////// Math Quiz ////////////////////////////////


        llmathquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Same time check for the math quiz, with its counter also reset at 12 or more.
                SharedPreferences settings1 = getSharedPreferences("mathtime", MODE_PRIVATE);



                String stringMathTime1 = settings1.getString("mathtime", "0");
                long MathTime1 = Long.parseLong(stringMathTime1);


                long CurrentTime1 = System.currentTimeMillis();


                if (CurrentTime1 > MathTime1) {



                    if (mathcount == 12 || mathcount >= 12) {

                        SharedPreferences.Editor editor2 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                        editor2.putInt("mathcount", 0);
                        editor2.apply();


                    }

                    startActivity(new Intent(getApplicationContext(), MathQuiz.class));

                    finish();


                }

                else {



                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);


                    mCountdownView = mView.findViewById(R.id.ll);

                    // The countdown starts at the gap between the stored quiz time and the current
                    // clock.
                    mCountdownView.start((MathTime1 - CurrentTime1));

                    mBuilder.setView(mView);

                    AlertDialog dialog = mBuilder.create();

                    dialog.setCancelable(true);
                    dialog.show();



                }
            }
        });





        ///////////////////////////// Work Visit /////////////////////////////////////////



        llworkvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The work video task uses its own stored time, and a completion flag instead of a
                // numeric counter.
                SharedPreferences settings1 = getSharedPreferences("WatchVisittime", MODE_PRIVATE);



                String stringWatchVisitTime1 = settings1.getString("WatchVisittime", "0");
                long WatchVisitTime1 = Long.parseLong(stringWatchVisitTime1);


                long CurrentTime1 = System.currentTimeMillis();


                if (CurrentTime1 > WatchVisitTime1) {


                    // A finished round (flag 1) clears the flag and all five watch-visit entries
                    // so the next round starts empty; both branches then open the same screen.
                    if (workvisittaskcomplete == 1) {

                        SharedPreferences.Editor editor = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                        editor.putInt("workvisittaskcomplete", 0);
                        editor.putInt("watchvisit1", 0);
                        editor.putInt("watchvisit2", 0);
                        editor.putInt("watchvisit3", 0);
                        editor.putInt("watchvisit4", 0);
                        editor.putInt("watchvisit5", 0);
                        editor.apply();

                        startActivity(new Intent(getApplicationContext(),  WorkVideo.class));

                        finish();

                    }

                    else {


                        startActivity(new Intent(getApplicationContext(),  WorkVideo.class));

                        finish();
                    }


                }

                else {



                    // While the wait lasts, the same timer dialog as the other tasks is shown.
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);


                    mCountdownView = mView.findViewById(R.id.ll);

                    mCountdownView.start((WatchVisitTime1 - CurrentTime1));

                    mBuilder.setView(mView);

                    AlertDialog dialog = mBuilder.create();

                    dialog.setCancelable(true);
                    dialog.show();


                }
            }
        });



    }


    ////////////////// Navigation item selected //////////////

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every case falls through to the shared drawer close below, including those that have
        // already called finish.
        switch (item.getItemId()) {


            /////////////////////////// Rating //////////////////////////


            case R.id.rating : {


                // Opens this app's store listing page, built from the runtime package name, in
                // whatever app handles the web link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                MDToast.makeText(getApplicationContext() ,"Please Wait..." ,MDToast.LENGTH_SHORT).show();





                break;
            }



                ///////////////////////////Telegram///////////////////////////

            case R.id.telegram : {


                // Hands the group invite URL to any app that can view it; the toast only says it
                // is loading.
                Uri uri = Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                Toast.makeText(getApplicationContext() ,"Please Wait..." ,Toast.LENGTH_SHORT).show();





                break;
            }

            /////////////////////////////// Youtube /////////////////////////////////

            case R.id.youtube : {

                // The link comes with the settings: until they arrive there is none to open.
                if (work_video_link == null) {
                    break;
                }

                // After the first snapshot a missing link is the text "null", which still reaches
                // this parse.
                Uri uri = Uri.parse(work_video_link);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                Toast.makeText(getApplicationContext() ,"Please Wait..." ,Toast.LENGTH_SHORT).show();





                break;
            }

            ///////////////////// Leadership board ///////////////////

            case R.id.leader : {


                // The leaderboard item only shows a toast.
                MDToast.makeText(MainActivity.this,"Comming Soon..." ,MDToast.LENGTH_SHORT).show();





                break;
            }


            /////////////////////////// Invite Friends ////////////////////////////



            case R.id.refderid : {


                // Invite and spin open their screens and finish this activity, as the home tiles
                // do.
                startActivity(new Intent(getApplicationContext(), Invite.class));

                finish();




                break;
            }



            /////////////////////////////// Spin Wheel ///////////////////////////////


            case R.id.spinid : {


                // Unlike the spin tile, this menu path skips the time check and counter reset.
                startActivity(new Intent(getApplicationContext(), LuckySpin1.class));

                finish();




                break;
            }




            /////////////////// Privacy Policy ////////////////////////




            case R.id.privacy : {


                // The privacy page opens in an external viewer.
                Uri uri = Uri.parse("https://policy.example/privacy-policy.html");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                Toast.makeText(getApplicationContext() ,"Please Wait..." ,Toast.LENGTH_SHORT).show();





                break;
            }




            /////////////////////////// This Is default break/////////////



            default:
                break;
        }

        // close drawer

        mNavDrawer.closeDrawer(GravityCompat.START);

        // Returning true marks the item as handled, so the navigation view highlights the
        // selection.
        return true;
    }



    ////////////////////////// set text on onresume ////////////////////////////////////////


    @Override
    protected void onResume() {


        // Preferences are read again on each resume, not cached, so changes saved by the task
        // screens show up here.
        name = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getString("name", "");
        nametextid.setText(name);


        gmail = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getString("gmail", "");
        // The stored gmail value fills both the main number view and the drawer's phone line.
        tv_number.setText(gmail);

        phonetextid.setText(gmail);


        point = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));


        dollarcount = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getFloat("dollarcount", 0);

        // Same two-decimal format as after a conversion.
        tv_dollar.setText("$ " + new DecimalFormat("##.##").format(dollarcount));


        // These counters are kept in fields only; the tile handlers read them to decide on resets.
        luckyspincount1 = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("luckyspincount1", 0);
        currentScratch = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("currentScratch", 0);
        mathcount = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("mathcount", 0);
        server_date = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("server_date", 0);
        workvisittaskcomplete = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getInt("workvisittaskcomplete", 0);




        // super.onResume runs after the fields and views are set.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener added in onCreate so database updates stop reaching this
        // destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Lets StartApp show its back-press ad before the normal back handling closes the screen.
        StartAppAd.onBackPressed(getApplicationContext());


        super.onBackPressed();
    }
}
