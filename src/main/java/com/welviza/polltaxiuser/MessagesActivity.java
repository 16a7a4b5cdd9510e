/*
 * Shows the signed-in user's messages in a RecyclerView, with a ResideMenu side menu. onCreate
 * sets up the menu, the back arrow and a non-cancelable loading dialog, shows the dialog, then
 * calls GetMessages. GetMessages posts the stored user id and Common.AppToken to the messages
 * endpoint. Each element of the reply's messages array becomes a MessageObject, and the adapter is
 * attached once the list is filled. The dialog is dismissed on the offline path and at the end of
 * the request callback.
 */
package com.welviza.polltaxiuser;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.adapter.MessagesAdapter;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.MessageObject;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesActivity extends AppCompatActivity {
    ResideMenu resideMenu;
    RelativeLayout layout_slidemenu;
    RelativeLayout layout_back_arrow;
    private Dialog ProgressDialog;
    private RotateLoading cusRotateLoading;
    private List<MessageObject> messages;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // set resideMenu object
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        // turn on/off 3d changing effect
        resideMenu.setUse3D(true);

        layout_back_arrow = findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // submit slide menu design

        Common sdesign = new Common();
        sdesign.SlideMenuDesign(resideMenu, this, "messages");
        layout_slidemenu = findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the menu: a tap closes it if it is open, otherwise opens it from the
                // right.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });

        //init progress dialog
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = ProgressDialog.findViewById(R.id.rotateloading_register);
        // Created once and only appended to by GetMessages, which runs only from onCreate, so it
        // is never cleared first.
        messages = new ArrayList<>();
        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        // The dialog is shown before the request so that either branch of GetMessages can dismiss
        // it.
        ProgressDialog.show();
        cusRotateLoading.start();
        GetMessages();
    }

    private void GetMessages()
    {
        // id is the value LoginActivity stores at sign-in; if it is absent, an empty string is
        // sent.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (Common.isNetworkAvailable(this)) {

            Ion.with(this)
                    .load(Url.GetMessages)
                    .setBodyParameter("app_token", Common.AppToken)
                    .setBodyParameter("id", preferences.getString("id", ""))
                    .setBodyParameter("app_token", Common.AppToken)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result)
                        {
                            Log.d("GetMessages", "GetMessages result= " + result);

                            // A null result skips parsing without any error message, leaving the
                            // list empty.
                            if (result != null) {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray jsonArray = jsonObject.getJSONArray("messages");
                                // An empty array leaves the RecyclerView with no adapter, so
                                // nothing is drawn.
                                if(jsonArray.length() != 0)
                                {
                                    for(int x=0 ; x< jsonArray.length() ; x++)
                                    {
                                        // Each array element is handed to MessageObject as its
                                        // JSON text.
                                        messages.add(new MessageObject(jsonArray.get(x).toString()));
                                    }

                                    MessagesAdapter adapter = new MessagesAdapter(messages , MessagesActivity.this);
                                    rv.setAdapter(adapter);
                                }
                            }
                            catch (JSONException jsonException)
                            {
                                jsonException.printStackTrace();
                                // A reply without a messages array, or with unparsable text, shows
                                // the server_error message.
                                Common.showMkError(MessagesActivity.this, getResources().getString(R.string.server_error));
                            }
                            }

                            // Runs after success, a parse error and a null result alike, so the
                            // loader never stays on screen after the callback completes.
                            ProgressDialog.dismiss();
                            cusRotateLoading.stop();
                        }
                    });
        }
        else
        {
            ProgressDialog.dismiss();
            cusRotateLoading.stop();
            Common.showInternetInfo(this, "");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; only a second press finishes the screen.
        if (resideMenu.isOpened())
        {
            resideMenu.closeMenu();
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
