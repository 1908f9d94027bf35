/*
 * Shows the splash layout for about two seconds, then opens MainActivity and finishes itself. A
 * background thread sleeps in 200 ms steps while active is true and counts only while active, so
 * 2000 / 200 gives ten steps.
 */
package soldenor.apps.internetgratis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {

    protected boolean active=true;
    protected int splashTime=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE );
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Thread splashThread = new Thread(){
            @Override
            public void run()
            {
                try
                {
                    int waited =0;
                    while (active && (waited<splashTime))
                    {
                        sleep(200);
                        if(active)
                        {
                            waited+=200;
                        }

                    }
                }catch (Exception e)
                {
                    e.toString();
                }
                finally {

                    // Sits in finally, so MainActivity opens even when the sleep is interrupted.
                    Intent i =new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(i);
                    finish();


                }


            }

        };

        splashThread.start();

    }
}
