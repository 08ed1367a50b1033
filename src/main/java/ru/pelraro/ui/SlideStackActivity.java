package ru.pelraro.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The main screen, which the thread screen returns to after a push; its content is not part of
 * this project.
 */
public class SlideStackActivity extends AppCompatActivity {
}
