/*
 * Shows a secondary menu with tiles for the leaderboard, inviting friends, redeeming and a group
 * link. An AppLovin interstitial is requested on creation and kept in a field. Back press shows a
 * StartApp ad and restarts MainActivity, since that activity finished itself when it opened this
 * one.
 */
package com.dorsanor.starmoney2021;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class MainActivity2 extends AppCompatActivity {

    LinearLayout llleaderboard, llinvitefriends, llredeem, lltelegram;
    /**
     * Set only when AppLovin delivers an interstitial; it stays null if the load fails.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Asks the AppLovin SDK started in MainActivity for the next interstitial; the load
        // failure callback does nothing.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
            }
        } );


        llleaderboard = findViewById(R.id.llleaderboard);

        llinvitefriends = findViewById(R.id.llinvitefriends);

        llredeem = findViewById(R.id.llredeem);

        lltelegram = findViewById(R.id.lltelegram);


        llleaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MDToast.makeText(getApplicationContext(), "Comming Soon..." ,MDToast.LENGTH_SHORT).show();

            }
        });



        /////////////// Invite Friends ////////////////////

        llinvitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Invite and Withdraw both replace this screen, so back from them does not return
                // here.
                startActivity(new Intent(getApplicationContext(), Invite.class));

                finish();
            }
        });




        ///////////Redeem ////////////////////////////

        llredeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), Withdraw.class));

                finish();
            }
        });



        ////////////////Telegram////////////////////


        lltelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same invite link and handling as the drawer item on the home screen.
                Uri uri = Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                MDToast.makeText(getApplicationContext(), "Please Wait..." ,MDToast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    public void onBackPressed() {

        // The StartApp ad is requested before navigating away.
        showstartappads();


        // Starting MainActivity explicitly is needed because it finished itself before opening
        // this screen, so there is nothing under this one to go back to.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

        finish();


    }

    /**
     * Shows a StartApp interstitial through the static call, without a StartAppAd instance of its
     * own.
     */
    public void showstartappads(){
        StartAppAd.showAd(getApplicationContext());
    }


}
