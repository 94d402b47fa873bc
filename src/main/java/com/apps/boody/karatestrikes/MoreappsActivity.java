/*
 * Shows a list of other martial-arts apps, and each clickable view opens the Play Store page for
 * the package its tag selects. Going back, by the back button or the action bar's home arrow,
 * closes this screen and starts MainActivity again. On every resume it cancels MainActivity's
 * shared static countDownTimer if one exists.
 */
package com.apps.boody.karatestrikes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

public class MoreappsActivity extends AppCompatActivity {

    public Intent intent;

    private Intent intentMain;
    /**
     * Entry order matters: tag 0 opens the first package and tag 5 the last.
     */
    public String[] appPackage = {"com.apps.boody.taekwondokicks","com.apps.boody.muaythaistrikes","com.apps.boody.kickboxingstrikes" ,"com.apps.boody.boxingpunches","com.apps.boody.hapkidostrikes","com.apps.boody.jeetkunedostrikes"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Martial Arts Apps");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
         intentMain = new Intent(this , MainActivity.class );
    }

    @Override
    public void onBackPressed(){
        finish();
        // intentMain is built only in onCreate, so going back depends on that having run.
        startActivity(intentMain);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            finish();
            startActivity(intentMain);
        }
        // After the home case, the call still falls through to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.countDownTimer != null) {
            MainActivity.countDownTimer.cancel();
        }
    }
    // The view's tag holds the index into appPackage of the app to open in the store
    public void goToApp(View view){
       // A view with no tag throws NullPointerException, and a non-numeric tag throws
       // NumberFormatException.
       intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackage[Integer.parseInt(view.getTag().toString())]));
        startActivity(intent);
    }
}
