/*
 * Lets the user choose SignUp or SignIn. Each button starts that activity and finishes this one,
 * so Back from either screen does not come back here.
 */
package com.dorsanor.starmoney2021;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SignInSignUpSelection extends AppCompatActivity {

    private Button btn_signup,btn_signin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_sign_up_selection);


        btn_signup = findViewById(R.id.btn_signup);
        btn_signin = findViewById(R.id.btn_signin);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainActivity = new Intent(getApplicationContext(), SignUp.class);
                startActivity(mainActivity);
                finish();

            }
        });
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainActivity = new Intent(getApplicationContext(), SignIn.class);
                startActivity(mainActivity);
                finish();

            }
        });




    }
}
