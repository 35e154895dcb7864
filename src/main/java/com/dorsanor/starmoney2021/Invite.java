/*
 * Shows the invite screen. The referral code shown in a text view is put into a share message, and
 * leaving the screen shows an ad and returns to the main screen. On creation it sets up the
 * toolbar with an up button, starts loading an AppLovin interstitial whose result lands in
 * loadedAd, and wires the refer button. A back press and the toolbar home item both call
 * showstartappads, start MainActivity and finish this activity, so the two exits behave alike.
 */
package com.dorsanor.starmoney2021;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.StartAppAd;

public class Invite extends AppCompatActivity {
    Button backbtn;
    TextView tv_point;
    TextView tv_dollar;
    String refercode;
    TextView tv_refercode;
    Button btn_refernow;
    /**
     * Stays null until adReceived fires, and stays null if loading fails.
     */
    private AppLovinAd loadedAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Invite Friends");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        tv_refercode=findViewById(R.id.tv_refercode);
        btn_refernow=findViewById(R.id.btn_refernow);


        // Loading runs asynchronously, so the listener is called later and the ad may not be ready
        // when the user leaves.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                // Look at AppLovinErrorCodes.java for list of error codes
            }
        } );


        btn_refernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time rather than in onCreate, so whatever text
                // tv_refercode holds then is sent.
                refercode = tv_refercode.getText().toString();

                // An ACTION_SEND intent of type text/plain lets the system offer any app that can
                // share plain text. getPackageName completes the store entry, and refercode is
                // appended last.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDD25\uD83D\uDD25The best mobile app for online income. \n" +
                        "\uD83D\uDD25\uD83D\uDD25Earn $100-$200 per month by play spin.\n\n" +
                        "\uD83D\uDC49Every day payment every day.\n" +
                        "\uD83D\uDC49Earn money by play spin.\n" +
                        "\uD83D\uDC49Earn money by watching video\n" +
                        "\uD83D\uDC49Refer and earn daily 10$\n" +
                        "\uD83D\uDC49Daily payment \n" +
                        "\uD83D\uDC49Payment Method Paypal,Paytm,BKash,Coinbase\n\n"+

                        "\uD83C\uDFAFDownload Now: https://play.google.com/store/apps/details?id="
                        + getPackageName() + "\n" + "\n" +
                        "\uD83D\uDEA8Important Notice: Don’t Break any rules. Give 5 star rating otherwise you will not get payment\n" +
                         "\n" + "\n" +
                        "Used My Refer Code:" + refercode);
                intent.setType("text/plain");
                startActivity(intent);


            }
        });

    }





    @Override
    public void onBackPressed() {


        showstartappads();
        // This does not call super.onBackPressed. It opens MainActivity and finishes this screen,
        // so this activity is not left on the back stack.
        Intent i = new Intent( getApplicationContext(), MainActivity.class);
        startActivity( i );
        finish();


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            showstartappads();
            Intent i = new Intent( getApplicationContext(), MainActivity.class);
            startActivity( i );
            finish();


        }

        // The superclass still receives every item, including home after it has been handled.
        return super.onOptionsItemSelected(item);
    }


    public void showstartappads()
    {

        StartAppAd.showAd(getApplicationContext());


    }
}
