/*
 * Screen that only inflates the activity_devo_software layout and adds no other behaviour of its
 * own.
 */
package com.zaltavio.rccgsundayschoollesson;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ZaltaVioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devo_software);


    }
}
