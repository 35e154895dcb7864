package com.dorsanor.starmoney2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Creates the one local account in "StarMoney2021". A new sign-up overwrites the name, address and
 * password already stored.
 */
public class SignUp extends AppCompatActivity {

    private Button btn_signup;

    private TextInputEditText et_username, et_gmail, et_password, et_cnfpassword, et_refercode;

    String refercode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        et_username = findViewById(R.id.et_username);
        et_gmail = findViewById(R.id.et_gmail);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);


        btn_signup = findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String username = et_username.getText().toString();
                String gmail = et_gmail.getText().toString();
                String password = et_password.getText().toString();
                String cnfpassword = et_cnfpassword.getText().toString();
                refercode = et_refercode.getText().toString();

                // && binds tighter than ||, so the first branch is taken exactly when the username
                // is empty. Other empty fields fall through to the validity check and get its
                // message.
                if (TextUtils.isEmpty(username) && TextUtils.isEmpty(gmail) && TextUtils.isEmpty(password) && TextUtils.isEmpty(cnfpassword) && TextUtils.isEmpty(refercode)
                        || TextUtils.isEmpty(username)) {
                    // checking if the string is empty
                    // or not and displaying a toast message.
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();

                } else if (isEmailValid(gmail) && password.equals(cnfpassword) && password.length() >= 6) {

                    // Runs before the account is saved. The code "12345" sets the dollar total to
                    // 0.01, replacing any stored amount rather than adding to it.
                    payrefferer(refercode);

                    // in this block we are checking if the entered string is email or not
                    // and the password length is at least 6 or not.
                    // after all validation we are opening a new activity.

                    SharedPreferences preferences = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("name", username);
                    editor.putString("gmail", gmail);
                    // Salt and hash go into the same editor, so one apply stores them together and
                    // they always match.
                    putPassword(editor, password);
                    editor.putBoolean("islogin", true);
                    editor.putBoolean("isregistered", true);

                    editor.apply();
                    Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainActivity);
                    finish();

                } else {
                    // in this block we are showing error message as entered email and password
                    // are not valid.
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();
                }


            }
        });


    }


    boolean isEmailValid(CharSequence email) {
        // we are using android email matcher to match our
        // entered string with email pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // The password is kept as a PBKDF2 hash with a random salt, never as it is typed.
    static void putPassword(SharedPreferences.Editor editor, String password) {
        // 16 random bytes; in Base64 with NO_WRAP this is 24 characters.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        editor.putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
        editor.putString("password", hash(password, salt));
    }

    static String hash(String password, byte[] salt) {
        try {
            // SignIn recomputes the hash through this method, so changing the iteration count or
            // key length makes existing stored hashes stop matching. A 256-bit key is 32 bytes,
            // which is 44 Base64 characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is turned into an unchecked exception, so callers do not handle
            // a checked one.
            throw new IllegalStateException(e);
        }
    }

    public void payrefferer(String refferarcode) {

        // Only an exact, case-sensitive match pays out; an empty code does nothing.
        if (refferarcode.equals("12345")) {

            SharedPreferences point_pref = getSharedPreferences("StarMoney2021", Context.MODE_PRIVATE);
            SharedPreferences.Editor point_editor = point_pref.edit();
            point_editor.putFloat("dollarcount", (float) 0.01);
            point_editor.apply();

        }


    }
}
