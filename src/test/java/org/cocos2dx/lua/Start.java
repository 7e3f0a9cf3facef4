/*
 * Walks the whole start-up once and asserts nothing; the printed output is the result. It launches
 * AppActivity, then runs LCM_Init followed by ContinueInitProcess, which performs the sign-in that
 * init held back. Only then does it create the vivo plug-in and sign in to it. The listener prints
 * each sign-in outcome to standard out.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import com.bellefen.alliance.common.interfaces.AllianceInterface;
import com.bellefen.vivo.VivoUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The start: Robolectric plays Android and launches AppActivity from the manifest, then this class plays
 * the Lua side and the alliance SDK. What reaches the native layer is printed by its stand-in.
 * Run by the README's start command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        FCSDKAdapter.LCM_Init();
        FCSDKAdapter.ContinueInitProcess();

        VivoUtility vivo = VivoUtility.getInstance();
        // onCreate runs before signIn, as in the plug-in tests' setUp, so the plug-in's ids are
        // read first.
        vivo.onCreate(activity);
        vivo.signIn(activity, "https://game.example/redirect", new AllianceInterface.OnSignInListener() {
            @Override
            public void onSuccess(Map<String, String> userData) {
                System.out.println("vivo signIn onSuccess " + userData);
            }

            @Override
            public void onCancel() {
                System.out.println("vivo signIn onCancel");
            }

            @Override
            public void onFailed(int code, String message) {
                System.out.println("vivo signIn onFailed " + code + " " + message);
            }
        });
    }
}
