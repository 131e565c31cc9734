/*
 * Screen that only inflates the activity_internet_check layout and adds no behaviour of its own.
 */
package com.zaltavio.rccgsundayschoollesson;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InternetCheck extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_check);


    }
}
