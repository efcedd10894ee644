/*
 * Collects an e-mail and password and posts them as a JSON body through the shared Volley queue.
 * The click listener set up in onCreate passes the trimmed e-mail and the untrimmed password to
 * signIn. signIn stops with a prompt when either field is empty. Gson parses the answer into
 * SignUpInfo, and its message is shown whatever the code is. Only code 200 finishes the activity
 * and returns to the screen below; a network or HTTP error shows a fixed failure message instead.
 */
package com.zalsalio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.josonmodel.SignUpInfo;
import com.zalsalio.volley.VolleyController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: sends e-mail and password to the sign-in address and shows its answer; code 200 closes
 * the screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText textEmail;
    private EditText textPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        textEmail = (EditText) findViewById(R.id.text_email);
        textPassword = (EditText) findViewById(R.id.text_password);
        Button btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is trimmed, so a password made only of spaces still counts as
                // non-empty in signIn.
                signIn(textEmail.getText().toString().trim(), textPassword.getText().toString());
            }
        });
    }

    private void signIn(String email, String password) {
        // This check runs before anything is built: an empty field shows a short toast and no
        // request is sent.
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "Please enter your e-mail and password", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("password", password);
        } catch (JSONException e) {
            // If building the body fails, the method returns without a message and without a
            // request.
            return;
        }
        JsonObjectRequest signInRequest = new JsonObjectRequest(Request.Method.POST, "http://api.media-service.example/login", body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignUpInfo signUpInfo = new Gson().fromJson(response.toString(), SignUpInfo.class);
                Toast.makeText(LoginActivity.this, signUpInfo.getMessage(), Toast.LENGTH_SHORT).show();
                // Any other code, such as 400, still shows the server's message but keeps the form
                // open for another try.
                if (signUpInfo.getCode() == 200) {
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "Sign-in failed", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs asynchronously, and Volley calls both listeners back on the main
        // thread, so they may touch views and call finish.
        VolleyController.getInstance().addToRequestQueue(signInRequest);
    }
}
