/*
 * Grants two dollar rewards, both credited to "dollarcount" in the "StarMoney2021" preferences.
 * The first is a daily bonus, allowed when today's yyyyMMdd number is greater than the last stored
 * claim day. The second is a one-time promo code reward, guarded by the "got_offer1" flag.
 * Firebase supplies both amounts, and the rewards are written only from a StartApp ad's
 * adDisplayed callback. onResume reloads the flag, the balances and the last claim day, and also
 * refreshes the point and dollar labels.
 */
package com.dorsanor.starmoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerDayBonus extends AppCompatActivity {
    private EditText et_promocode;
    private Button btn_submit;
    TextView tv_point, tv_dollar, tv_bonus;
    /**
     * server_date is the last claimed day as a yyyyMMdd integer, or 0 if no claim exists;
     * current_date is today's value, computed on each tap.
     */
    int point, server_date, current_date;
    float dollarcount, daily_checking_dollar,promo_code_dollar;
    private StartAppAd startAppAd;
    private AppLovinAd loadedAd;
    private ValueEventListener valueEventListener;
    /**
     * Loaded in onCreate and onResume from preferences; true once the promo reward has been
     * stored.
     */
    boolean got_offer1;
    boolean got_offer2;
    private LinearLayout dailybonus;
    int date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_day_bonus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Per Day Bonus");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        dailybonus = findViewById(R.id.dailybonus);

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_bonus = findViewById(R.id.tv_bonus);

        et_promocode = findViewById(R.id.et_promocode);
        btn_submit = findViewById(R.id.btn_submit);

        // The ad is loaded up front because both rewards depend on it displaying. If it is not
        // displayed, adNotDisplayed does nothing and no money is credited.
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        // Each database change refreshes both amounts and the bonus label; before the first
        // snapshot, both amounts stay 0.
        valueEventListener = FirebaseDatabase.getInstance() .getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot postSnapshot) {
                daily_checking_dollar = Float.parseFloat("" + postSnapshot.child("daily_checking_dollar").getValue());
                promo_code_dollar = Float.parseFloat("" + postSnapshot.child("promo_code_dollar").getValue());
                tv_bonus.setText(promo_code_dollar+" Dollar Bonus");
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

        dailybonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // In yyyyMMdd order, year, month and day run from the most to the least significant
            // digits. Comparing the numbers therefore follows calendar order, including the step
            // from the last day of a month to the first day of the next. The date uses the
            // device's local time zone.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            current_date = Integer.parseInt(simpleDateFormat.format(date));

                // The comparison is strict, so only one claim per local day passes; a server_date
                // of 0 lets the first claim through.
                if (current_date > server_date) {
                    startAppAd.showAd(new AdDisplayListener() {
                                          @Override
                                          public void adHidden(Ad ad) {
                                          }

                                          @Override
                                          public void adDisplayed(Ad ad) {

                                              // Credits the bonus and records today as the claim
                                              // day. Both are saved with separate apply calls.
                                              dollarcount = dollarcount + daily_checking_dollar;
                                              SharedPreferences.Editor editor = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                                              editor.putFloat("dollarcount", dollarcount);
                                              editor.apply();

                                              SharedPreferences.Editor editor1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                                              editor1.putInt("server_date", current_date);
                                              editor1.apply();
                                          }

                                          @Override
                                          public void adClicked(Ad ad) {
                                          }

                                          @Override
                                          public void adNotDisplayed(Ad ad) {
                                          }
                                      }
                    );

                }
                else
                {
                    MDToast.makeText(getApplicationContext(),  "No more for Today...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        got_offer1=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getBoolean("got_offer1",false);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String codeinput = et_promocode.getText().toString().trim();
                    if (codeinput.isEmpty()) {
                        et_promocode.setError(" Enter your code !! ");
                        et_promocode.requestFocus();
                        return;
                    }
                    // The trimmed input must match a fixed code exactly; any other text gets the
                    // wrong-code toast.
                    if (codeinput.equals("8888")) {

                        if (!got_offer1) {
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                }

                                @Override
                                public void adDisplayed(Ad ad) {
                                    // The redeemed flag is saved before the balance is raised by
                                    // promo_code_dollar.
                                    SharedPreferences.Editor editor = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                                    editor.putBoolean("got_offer1", true);
                                    editor.apply();
                                    dollarcount = dollarcount + promo_code_dollar;
                                    SharedPreferences.Editor editor1 = getSharedPreferences("StarMoney2021", MODE_PRIVATE).edit();
                                    editor1.putFloat("dollarcount", dollarcount);
                                    editor1.apply();
                                    MDToast.makeText(getApplicationContext(), "Congratulations ! You got the offer", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void adClicked(Ad ad) {
                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {
                                }

                            });
                        }
                        else {
                            MDToast.makeText(getApplicationContext(), "Sorry ! You already got the offer", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MDToast.makeText(getApplicationContext(), "Sorry ! Wrong Code !", Toast.LENGTH_SHORT).show();

                    }

            }
        });

    }
    /**
     * The up arrow shows an ad and returns to MainActivity; this screen has no timer to cancel.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            showstartappads();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        showstartappads();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        got_offer1=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getBoolean("got_offer1",false);

        point=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));

        dollarcount=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getFloat("dollarcount",0);
        // "##.##" prints at most two decimals and drops trailing zeros: 1.5 shows as "$ 1.5" and
        // 0.257 as "$ 0.26".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText("$ "+df.format(dollarcount));

        // Only onResume refreshes the in-memory claim day that the daily-bonus check compares
        // against.
        server_date=getSharedPreferences("StarMoney2021", MODE_PRIVATE).getInt("server_date",0);

        super.onResume();
    }

    public void showstartappads() {

        StartAppAd.showAd(getApplicationContext());

    }
}
