/*
 * Checks the entered Gmail and password against the account that SignUp stores in the
 * "StarMoney2021" preferences. onResume loads the stored gmail, password hash, salt and registered
 * flag before any tap. The typed password is hashed with the stored salt using SignUp.hash and
 * compared, and a salt-less account is upgraded to a salted hash on a successful login. A match
 * sets islogin and opens MainActivity.
 */
package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

public class SignIn extends AppCompatActivity {

    private Button btn_login;
    private TextInputEditText gmail,password;

    private String dgmail,dpassword,dsalt;
    private boolean islogin,isregistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        gmail = findViewById(R.id.gmail);
        password = findViewById(R.id.password);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                String lgmail = gmail.getText().toString();
                String lpass = password.getText().toString();



                // Empty fields are reported before the registration check, so missing input is
                // flagged even when no account exists.
                if (lgmail.isEmpty() && lpass.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Gmail and Password", Toast.LENGTH_SHORT).show();
                }
                else if (lgmail.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Gmail", Toast.LENGTH_SHORT).show();
                }
                else if (lpass.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                }
                else if (!isregistered)
                {
                    Toast.makeText(getApplicationContext(), "Please SignUp First", Toast.LENGTH_SHORT).show();
                }


                else if (isregistered)
                {

                   // an account without a salt keeps the password as typed, from an older version
                   if (dgmail.equals(lgmail) && dpassword.equals(dsalt.isEmpty() ? lpass : SignUp.hash(lpass, Base64.decode(dsalt, Base64.NO_WRAP)))) {



                       SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                       SharedPreferences.Editor editor = preferences.edit();
                       editor.putBoolean("islogin",true);
                       // putPassword writes a new salt and hash into the same editor, so one apply
                       // saves islogin and the upgraded password together.
                       if (dsalt.isEmpty()) {
                           SignUp.putPassword(editor, lpass);
                       }
                       editor.apply();

                       Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                       startActivity(mainActivity);
                       finish();


                   }
                   else {
                       Toast.makeText(getApplicationContext(), "Gmail and Password Not Matched", Toast.LENGTH_LONG).show();
                   }

                }



            }
        });


    }

    @Override
    protected void onResume() {

        // onResume runs before the user can tap, so the click handler sees current values; the ""
        // and false defaults mean "not registered".
        SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
        dgmail = preferences.getString("gmail","");
        dpassword = preferences.getString("password","");
        dsalt = preferences.getString("salt","");
        isregistered = preferences.getBoolean("isregistered",false);

        super.onResume();
    }
}
