/*
 * Runs a wheel game that pays points for eleven spins and a dollar bonus on the twelfth. A click
 * picks a random stop of WHEEL, animates the wheel to it, then opens a win dialog. Only the
 * dialog's collect button pays the prize, saves the counters to the "StarMoney2021" preferences
 * and enables the button again. The bonus amount and break length come from a database listener
 * added in onCreate and removed in onDestroy, and counters are reloaded in onResume.
 */
package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class LuckySpin1 extends AppCompatActivity {

    // Points of the wheel's stops, clockwise
    private static final int[] WHEEL = {5, 10, 15, 20, 25, 30, 35, 40};

    ImageView iv_wheel;
    Button btn_spin;
    TextView tv_point, spin_left;

    /**
     * Spins already collected: 0 to 10 pay points, 11 pays the bonus, and from 12 on a click only
     * shows a toast.
     */
    int luckyspincount1;
    int totalSpin = 11;
    int spin_point;
    int point;
    float dollarcount;

    //      Database Related
    long break_time;
    /**
     * Both stay 0 until the first database snapshot arrives, so an earlier bonus would add nothing
     * and start a zero-length break.
     */
    float dollar_for_install;
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin1);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Lucky Spin");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);

        iv_wheel = findViewById(R.id.iv_wheel);
        btn_spin = findViewById(R.id.btn_spin);
        tv_point = findViewById(R.id.tv_point);
        spin_left = findViewById(R.id.spin_left);

//        Load values from database

        valueEventListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Concatenating with "" turns a Long or Double value into text parseFloat accepts;
                // a missing child becomes "null" and throws NumberFormatException.
                dollar_for_install = Float.parseFloat("" + snapshot.child("dollar_for_install").getValue());
                break_time = (long) snapshot.child("break_time").getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        btn_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With totalSpin 11, counts 0 through 11 get past this check, twelve spins in all.
                if (luckyspincount1 > totalSpin) {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                    return;
                }

                // One index sets both the prize and the angle below, so the prize always matches
                // where the wheel stops.
                int stop = new Random().nextInt(WHEEL.length);
                spin_point = WHEEL[stop];

                btn_spin.setEnabled(false);
                // rotation() animates to an absolute angle: five turns less 45 degrees per stop,
                // e.g. stop 2 gives 1800 - 90 = 1710.
                iv_wheel.animate()
                        .rotation(5 * 360 - stop * 360f / WHEEL.length)
                        .setDuration(3000)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Folds the angle below 360 (1710 becomes 270), so the next
                                // absolute target is again several turns away and the wheel spins
                                // fully.
                                iv_wheel.setRotation(iv_wheel.getRotation() % 360);
                                showWin();
                            }
                        });
            }
        });
    }

    private void showWin() {

        StartAppAd.showAd(getApplicationContext());

        // The count rises only on collect, so the twelfth spin still sees 11 here and gets the
        // bonus.
        boolean bonus = luckyspincount1 == totalSpin;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext())
                .inflate(bonus ? R.layout.dialogue_for_dollar : R.layout.dialogue_for_point, viewGroup, false);

        TextView textView = dialogView.findViewById(R.id.wincointext);
        Button collect = dialogView.findViewById(R.id.collectid);

        if (bonus) {
            textView.setText("Collect your \n $ " + String.valueOf(dollar_for_install) + "  Bonus ! ");
            collect.setText("Get Bonus");
        } else {
            textView.setText("Congratulation \n You Win " + String.valueOf(spin_point) + " point");
        }

        builder.setView(dialogView);
        AlertDialog b = builder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no cancel path the user must press collect, the only place the spin button is
        // enabled again.
        b.setCancelable(false);
        b.show();

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                b.dismiss();

                SharedPreferences.Editor editor = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).edit();

                if (bonus) {
                    dollarcount = dollarcount + dollar_for_install;
                    editor.putFloat("dollarcount", dollarcount);
                    waitforspin();
                } else {
                    point = point + spin_point;
                    editor.putInt("point", point);
                }

                // Raised for both kinds of spin and written in the same edit as the prize, so
                // apply saves them together.
                luckyspincount1++;
                editor.putInt("luckyspincount1", luckyspincount1);
                editor.apply();

                showSpins();
                btn_spin.setEnabled(true);
            }
        });
    }

    public void waitforspin() {

        // break_time is a long, so the product stays in long; 24 hours gives 24*60*60*1000 =
        // 86,400,000 ms.
        long luckyspintime1 = System.currentTimeMillis() + (break_time * 60 * 60 * 1000);
        SharedPreferences preferences = getSharedPreferences("luckyspintime1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("luckyspintime1", luckyspintime1 + "");
        editor.apply();

    }

    private void showSpins() {
        spin_left.setText(String.valueOf(luckyspincount1) + "/" + totalSpin);
        tv_point.setText(String.valueOf(point));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Does not call super: shows an ad, opens MainActivity and finishes this screen.
        StartAppAd.showAd(getApplicationContext());

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Must detach the same listener object added in onCreate, or the database keeps holding
        // and calling into this destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        // Reloading here picks up counters changed while the screen was away, such as the reset to
        // 0 that MainActivityTest expects after a break.
        luckyspincount1 = preferences.getInt("luckyspincount1", 0);
        point = preferences.getInt("point", 0);
        dollarcount = preferences.getFloat("dollarcount", 0);
        showSpins();

        super.onResume();
    }
}
