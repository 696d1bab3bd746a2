/*
 * Shows a contact form, checks its name, email, mobile and message fields, and posts them to the
 * contact endpoint. onCreate wires the views and the send button; onClick validates and, when
 * online, calls callData, which builds the JSON body and hands it to onContactData. That method
 * sends the request asynchronously behind a blocking progress dialog and reads the reply: status
 * 200 thanks the user and closes the screen, 400 shows the server's message. Back presses open a
 * dialog choosing between the previous screen and Screen2.
 */
package com.zenrivex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    private Button send;
    ProgressDialog progressDialog;
    private RelativeLayout mMainview;
    private EditText edt_userName,edt_userEmail,edt_userContactus,message;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        mMainview =(RelativeLayout)findViewById(R.id.mainview);
        // Tapping the background hides the soft keyboard; returning false leaves the touch
        // unconsumed so other handling still runs.
        mMainview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View focuseView=getCurrentFocus();
                if (focuseView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Set before listener() so onClick, which passes context to Validation and Toast, never
        // sees it null.
        context=this;
        init();
        listener();
    }

    private void init(){
        edt_userName =(EditText)findViewById(R.id.edt_userName);
        edt_userEmail=(EditText)findViewById(R.id.edt_userEmail);
        edt_userContactus=(EditText)findViewById(R.id.edt_userContactus);
        message=(EditText)findViewById(R.id.message);
        send=(Button)findViewById(R.id.send);
        progressDialog = new ProgressDialog(ContactUsActivity.this);
        FloatingButton.setFloatingButtonControls(ContactUsActivity.this);
        FloatingButton.showFloatingButton(ContactUsActivity.this);
    }

    private void listener(){

        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure, which gets an inline error; the
        // request is only sent when all pass and the device is online. The name is not trimmed, so
        // a name of only spaces passes the empty check and is left to Validation.isValidName.
        if(edt_userName.getText().toString().length()==0){
            edt_userName.setError("Enter your name");
        }
         else if(!Validation.isValidName(edt_userName.getText().toString())){
            edt_userName.setError("Enter valid name");
        }
        else if(edt_userEmail.getText().toString().trim().length()==0){
            edt_userEmail.setError("Enter your  email id");
        }
        else if(!Validation.isValidEmail(edt_userEmail.getText().toString().trim())){
            edt_userEmail.setError("Enter valid email id");
        }
        else if(edt_userContactus.getText().toString().trim().length()==0){
            edt_userContactus.setError("Enter mobile no");
        }
        else if(!Validation.isValidPhoneNumber(edt_userContactus.getText().toString().trim())){
            edt_userContactus.setError("Enter valid mobile no");
        }
        else if(message.getText().toString().trim().length()==0){
            message.setError("Enter your message");
        }
        else if(Validation.isConnectingToInternet(context)) {
            callData();
        }else{
            Toast.makeText(context,"Please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        FloatingButton.setFloatingButtonControls(ContactUsActivity.this);
    }

    private void callData(){
        // Every value is trimmed, so input "  Ann " is sent as "Ann"; the fixed method and
        // app_name fields go with each request.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("method", Constant.APIService.METHOD_CONTACT);
        jsonObject.addProperty("name", edt_userName.getText().toString().trim());
        jsonObject.addProperty("email", edt_userEmail.getText().toString().trim());
        jsonObject.addProperty("mobile_no", edt_userContactus.getText().toString().trim());
        jsonObject.addProperty("message", message.getText().toString().trim());
        jsonObject.addProperty("app_name","Event Organiser App");
        onContactData(jsonObject);
    }

    private void onContactData(JsonObject jsonObject){
        showProgressDialog();
        // A new service object is created for each send; enqueue runs the call off the main thread
        // and Retrofit on Android delivers the callbacks on the main thread, so the UI work inside
        // them is allowed.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.contact(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An empty body, which Retrofit gives for non-success HTTP codes, only closes the
                // dialog.
                if (response.body() == null) {
                    hideProgressDialog();
                    return;
                }
                Log.d("onResponse", response.body().toString());
                String status;
                String message;
                // The Gson object is serialised and re-parsed with org.json to read its fields.
                String value = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Shows the thank-you toast once per element of result, so two elements
                        // give two toasts and an empty array none, yet the screen still closes.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonResponce = jsonArray.getJSONObject(0);
                            Toast.makeText(ContactUsActivity.this,"Thank you for contacting us one of the person from our company will contact you soon.",Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else if (status.equalsIgnoreCase("400")) {
                        // Only the first result element's msg is shown; any other status shows
                        // nothing to the user.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        message = jsonObj.getString("msg");
                        Toast.makeText(ContactUsActivity.this, message, Toast.LENGTH_SHORT).show();
                        Log.d("onResponse", message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    private void showProgressDialog() {
        progressDialog.setMessage("Please Wait....");
        // Not cancellable, so neither back nor an outside tap dismisses it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.mipmap.appicon);
        alertDialog.setTitle("Event Organiser App");
        alertDialog.setPositiveButton("Previous Screen", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setNegativeButton("Home Screen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(ContactUsActivity.this, Screen2.class));
            }
        });
        alertDialog.show();
        FloatingButton.closeFActionMenu();
    }
}
