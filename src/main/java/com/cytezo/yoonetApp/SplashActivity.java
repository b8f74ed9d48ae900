/*
 * Plays the launch animation, then opens Ekub_FirstScreen_Activity and finishes itself so it
 * leaves the back stack. The background image fades in and shrinks from 1.3 to 1.05 scale over
 * 2000 ms. Alongside it, a chain of animator sets drives the logo and title: a 1000 ms fade-in,
 * then a 1200 ms hold at full alpha during which both slide up 400 px over 1000 ms. The end of the
 * hold starts the set that launches the next screen.
 */
package com.cytezo.yoonetApp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Utils.SessionManager;
import com.cytezo.yoonetApp.Utils.Utils;

public class SplashActivity extends BaseActivity {
    private SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setFullWindow(getWindow());

        setContentView(R.layout.activity_splash);

        session = new SessionManager(this);

        ImageView imgAnim = findViewById(R.id.splash2);
        ImageView imgLogo = findViewById(R.id.img_logo);

        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtVersion = findViewById(R.id.txtVersion);



        imgAnim.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        // The set's duration applies to all three child animators, so each of them runs for 2000
        // ms.
        set.setDuration(2000);

        set.playTogether(
                ObjectAnimator.ofFloat(imgAnim, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(imgAnim, "scaleX", 1.3f, 1.05f),
                ObjectAnimator.ofFloat(imgAnim, "scaleY", 1.3f, 1.05f)
        );
        set.start();


        ObjectAnimator logoAnimatorIn = ObjectAnimator.ofFloat(imgLogo, "alpha",
           0f, 1f);
        logoAnimatorIn.setDuration(1000);

        // Runs alpha from 1 to 1, so it changes nothing visible and acts as a 1200 ms timer that
        // drives the next steps; the same holds for txtAnimatorOut.
        ObjectAnimator logoAnimatorOut = ObjectAnimator.ofFloat(imgLogo, "alpha",
                1f, 1f);
        logoAnimatorOut.setDuration(1200);

        ObjectAnimator txtAnimatorIn = ObjectAnimator.ofFloat(txtTitle, "alpha",
                0f, 1f);
        txtAnimatorIn.setDuration(1000);

        ObjectAnimator txtAnimatorOut = ObjectAnimator.ofFloat(txtTitle, "alpha",
                1f, 1f);
        txtAnimatorOut.setDuration(1200);



        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -400);
        anim.setDuration(1000);
        // fillAfter keeps each view at its moved position after the 1000 ms slide, so it doesn't
        // jump back during the last 200 ms of the hold.
        anim.setFillAfter(true);

        TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0, -400);
        anim1.setDuration(1000);
        anim1.setFillAfter(true);


        // Hidden until the fade-in starts, so neither view shows at full alpha before it.
        imgLogo.setVisibility(View.INVISIBLE);
        txtTitle.setVisibility(View.INVISIBLE);

        final AnimatorSet setMain = new AnimatorSet();
        final AnimatorSet setLogoA = new AnimatorSet();
        final AnimatorSet setTxtA = new AnimatorSet();
        final AnimatorSet setLogoB = new AnimatorSet();
        final AnimatorSet setTxtB = new AnimatorSet();


        // Carries no animations of its own; its end listener is the step that leaves the splash.
        AnimatorSet setC = new AnimatorSet();
        setC.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(SplashActivity.this, Ekub_FirstScreen_Activity.class));
                finish();
            }
        });

        setLogoA.play(logoAnimatorIn);
        setTxtA.play(txtAnimatorIn);

        setLogoB.play(logoAnimatorOut);
        setTxtB.play(txtAnimatorOut);

        // setMain plays nothing itself; its end listener is what makes the logo and title visible
        // and starts their fade-ins.
        setMain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgLogo.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.VISIBLE);
                setLogoA.start();
                setTxtA.start();
            }
        });

        // Only setTxtA's end moves the chain forward; setLogoA has the same 1000 ms duration and
        // runs alongside it.
        setTxtA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setLogoB.start();
                setTxtB.start();
            }
        });

        setTxtB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                imgLogo.startAnimation(anim1);
                txtTitle.startAnimation(anim);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setC.start();
            }
        });


        setMain.start();
    }
}
