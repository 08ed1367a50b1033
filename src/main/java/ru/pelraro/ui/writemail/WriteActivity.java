package ru.pelraro.ui.writemail;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The write screen, declared for the reply and forward actions; its content is not part of this
 * project.
 */
public class WriteActivity extends AppCompatActivity {

    public static Intent createIntent(String action) {
        return new Intent(action);
    }
}
