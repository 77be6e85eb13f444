/*
 * Hosts the login flow full screen: it picks a layout variant by ThemeConfig.accentType, registers
 * itself with the shared LoginFlowNavigator and asks it for the login page.
 */
package com.elvalio.itelmobiledialer.login;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;
import app.chat.message.util.ThemeConfig;
import app.login.LoginFlowNavigator;

public final class LoginActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before any setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppUtils.applyLocale(getApplicationContext());

        // A null accent, like any value other than KloudTalk or Army, falls back to the base
        // layout.
        if(ThemeConfig.accentType == null) {
            setContentView(R.layout.activity_login_base);
        }else{
            switch (ThemeConfig.accentType) {
                case KloudTalk:
                    setContentView(R.layout.activity_login_kloud_talk);
                    break;
                case Army:
                    setContentView(R.layout.activity_login_army);
                    break;
                default:
                    setContentView(R.layout.activity_login_base);
            }
        }

        LoginFlowNavigator navigator = LoginFlowNavigator.instance;
        // The activity is registered with the navigator before showScreen is called on it.
        navigator.setLoginActivity(this);

        navigator.showScreen(LoginEvent.SHOW_LOGIN_PAGE);
    }
}
