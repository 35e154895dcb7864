/*
 * Turns the locally stored dollar balance into a withdrawal request. It shows the balance and
 * points from shared preferences, and reads a notice and a minimum amount from the root of the
 * Firebase Realtime Database. The user picks a payment method on the spinner and types an account
 * and an amount; the next button checks these in order, then changeData deducts the amount from
 * the stored balance and addData writes a pending request under the user's name. The name and
 * shown balances are refreshed in onResume. Back navigation shows a StartApp ad and returns to
 * MainActivity.
 */
package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Withdraw extends AppCompatActivity {

    String mnumber;
    String mamount;
    TextInputEditText paymentnumber;
    TextInputEditText howmuchpayment;
    Button nextbtn;
    RadioGroup radioGroup;
    TextView textViewCoins;
    RadioButton radio0,radio01,radio02;
    ImageView backbtn;
  String name;
  /**
   * selectedId stays 0 until the spinner picks position 1 to 6, and the click handler treats 0 as
   * no method chosen; minimum_withdraw stays 0 until the database listener first fires, so until
   * then any non-negative amount passes the minimum check.
   */
  int point,minimum_withdraw,selectedId,number=0;
  /**
   * Only drives the tv_dollar text; changeData rereads the preference instead of using this field.
   */
  float dollarcount;

    String paymentmethod,withdrawnotice;
    Spinner spinner;
    TextView withdraw_notice;
    private AppLovinAd loadedAd;
    /**
     * Kept so onDestroy can detach this same listener from the root reference.
     */
    private ValueEventListener valueEventListener;

    private TextView tv_point,tv_dollar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Withdraw");
        if (actionBar != null) {
            // showing the back button in action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }




        spinner = findViewById(R.id.spinner);
        paymentnumber=findViewById(R.id.paymentnumber);
        howmuchpayment=findViewById(R.id.howmuchpayment);
        nextbtn =findViewById(R.id.nextbtn);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        withdraw_notice  = findViewById(R.id.withdraw_notice);

        // Listening on the database root means onDataChange runs once with the current data and
        // again after every change anywhere in the tree.
        valueEventListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Concatenating with "" turns a missing child into the text "null" instead of
                // throwing.
                String getWithdraw_notice = dataSnapshot.child("withdraw_notice").getValue()+"";
                withdraw_notice.setText(getWithdraw_notice);

                // The Minimum_withdraw child must hold an integer, because a missing value becomes
                // "null", which parseInt rejects with NumberFormatException.
                minimum_withdraw = Integer.parseInt(dataSnapshot.child("Minimum_withdraw").getValue()+"");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // Loads an interstitial in the background; loadedAd is set only when one is received, and
        // a failure is ignored.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });

        // Every preference read and write in this activity uses the one file "StarMoney2021", and
        // these same reads repeat in onResume.
        SharedPreferences prfs = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        point = prfs.getInt("point", 0);
        tv_point.setText(String.valueOf(point) );

        SharedPreferences prfsdollar = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        dollarcount = prfsdollar.getFloat("dollarcount", 0);

        // "##.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5 $"
        // and 3.0 as "3 $".
        DecimalFormat numberno = new DecimalFormat("##.##");
        tv_dollar.setText(numberno.format(dollarcount) + " $");




        // Position 0 matches none of the branches and changes nothing; positions 1 to 6 each set
        // the method name, id, hint and keyboard, with Paypal and Coinbase taking email text and
        // the rest taking digits.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    selectedId = 1;
                    paymentmethod = "Bkash";
                    paymentnumber.setHint("Enter Bkash Number");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_NUMBER );

                }
                if (position == 2) {
                    selectedId = 2;
                    paymentmethod = "Rocket";
                    paymentnumber.setHint("Enter Rocket Number");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_NUMBER );
                }
                if (position == 3) {
                    selectedId = 3;
                    paymentmethod = "Nagad";
                    paymentnumber.setHint("Enter Nagad Number");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_NUMBER );
                }
                if (position == 4) {
                    selectedId = 4;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter Paypal Email Address");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );

                }
                if (position == 5) {
                    selectedId = 5;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Enter Paytm Account");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_NUMBER );

                } if (position == 6) {
                    selectedId = 6;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter Coinbase Account");
                    paymentnumber.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        nextbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Kept in fields because addData writes these same strings to the database later.
                mnumber=paymentnumber.getText().toString();
                mamount=howmuchpayment.getText().toString();


                // The combined message appears only when all three inputs are missing; otherwise
                // the method, account, amount and minimum are checked in that order, so an empty
                // account and amount with Bkash chosen shows the account message.
                if(TextUtils.isEmpty(mamount)&& TextUtils.isEmpty(mnumber)&&selectedId==0){
                    MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();

                }
                else if (selectedId==0){
                    MDToast.makeText(getApplicationContext(),"Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();

                }
                else if(TextUtils.isEmpty(mnumber)){
                    MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();

                }
                else if(TextUtils.isEmpty(mamount))
                {
                    MDToast.makeText(getApplicationContext(),"Please Enter your Amount", MDToast.LENGTH_SHORT).show();



                }else if (Float.parseFloat(howmuchpayment.getText().toString()) < minimum_withdraw ){
                    MDToast.makeText(getApplicationContext(),"Minimum Amount is " +minimum_withdraw , Toast.LENGTH_SHORT).show();
                }

                else  {

                    // The try covers changeData and addData, so an exception from either shows in
                    // a toast instead of ending the activity.
                    try {
                        changeData();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "This is very sad "+e, Toast.LENGTH_SHORT).show();

                    }


                }
            }
        });

    }

    /**
     * Rereads the stored balance and deducts only when it covers the amount; with 10.0 stored, an
     * amount of 4 stores 6.0 and calls addData, while 12 shows the toast and stores nothing.
     */
    public void changeData(){
        SharedPreferences prfs = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        float getdollar = prfs.getFloat("dollarcount", 0);
        float selectedamount = Float.parseFloat(howmuchpayment.getText().toString());

        if (getdollar >= selectedamount ){

            Log.i("123321",getdollar+"selected amount   "+selectedamount );

            SharedPreferences dollarprfs = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
            SharedPreferences.Editor repdollar = dollarprfs.edit();
            repdollar.putFloat("dollarcount", getdollar - selectedamount);
            // apply saves to disk in the background, but the new value is already visible to later
            // reads of this preference file.
            repdollar.apply();

            // The balance is reduced before the request is written to the database.
            addData();

        }else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Writes the request as four separate setValue calls under withdraw/name, with name taken from
     * onResume and the amount kept as the typed text.
     */
    public void addData(){

        // each request under a new key of its own, so that a second one keeps the first
        DatabaseReference myRef=FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();

        myRef.child("account").setValue(mnumber);
        myRef.child("amount").setValue(mamount);
        myRef.child("method").setValue(paymentmethod);
        myRef.child("status").setValue("pending");

        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
        // Leaves for MainActivity at once, without waiting for the database writes to finish.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the up arrow is handled here; every other item goes to the superclass.
        if (id == android.R.id.home) {

            showstartappads();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener registered in onCreate, so it stops setting this activity's
        // views after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Replaces the default back behaviour: shows an ad, starts MainActivity and finishes this
        // activity.
        showstartappads();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        // Reading again on each resume shows a balance that changed while another screen was in
        // front.
        SharedPreferences prfs = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        point = prfs.getInt("point", 0);
        tv_point.setText(String.valueOf(point) );

        SharedPreferences prfsdollar = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        dollarcount = prfsdollar.getFloat("dollarcount", 0);

        DecimalFormat numberno = new DecimalFormat("##.##");
        tv_dollar.setText(numberno.format(dollarcount) + " $");


        // The only place name is set; onResume always runs before the user can press the next
        // button, so addData sees this value.
        name  = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE).getString("name", "");


        super.onResume();
    }
    public void showstartappads(){
        // Shows the ad with the application context rather than the activity.
        StartAppAd.showAd(getApplicationContext());
    }
}
