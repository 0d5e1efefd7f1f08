/*
 * On first run, when no database file of that name exists yet, opens the bundled asset and stores
 * its stream in the static databaseInputStream before calling ImportDatabase.copyDataBase, which
 * reads that field. The field therefore has to be set before the call. If the asset is missing,
 * the error is only logged and the screen still opens. Three buttons then start the all-songs,
 * instrumental and creations screens.
 */
package com.bralazo.birthday.sheakdev.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bralazo.birthday.sheakdev.Database.ImportDatabase;
import com.bralazo.birthday.sheakdev.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: on first run it copies the bundled favorites database into place, then offers the
 * three song lists.
 */
public class SplashActivity extends Activity {

    /**
     * The bundled database asset, read by ImportDatabase.copyDataBase.
     */
    public static InputStream databaseInputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        File database = getDatabasePath("birthdaysongwithname.sql");
        if (!database.exists()) {
            // getDatabasePath only builds the path, so the folder is created here for the copy.
            database.getParentFile().mkdirs();
            try {
                databaseInputStream = getAssets().open("birthdaysongwithname.sql");
                ImportDatabase.copyDataBase();
            } catch (IOException e) {
                Log.e("TAG", "bundled database not found", e);
            }
        }
        openOnClick(R.id.btn_all_songs, AllSongsActivity.class);
        openOnClick(R.id.btn_instrumental_songs, InstrumentalSongsActivity.class);
        openOnClick(R.id.btn_my_creations, CreationActivity.class);
    }

    /**
     * Each click starts a new instance of the given screen, and the splash stays underneath it.
     */
    private void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, screen));
            }
        });
    }
}
