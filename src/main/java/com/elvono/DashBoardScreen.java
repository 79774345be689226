/*
 * Acts as the app's launcher menu. It shows the dashboard layout with the action bar hidden and
 * wires two layout rows: one opens the timer game screen and the other opens the help pages.
 */
package com.elvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class DashBoardScreen extends AppCompatActivity
{
    private LinearLayout ll_first,ll_help;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_dashboard);
        // The layout supplies the whole screen, so the theme's action bar is hidden. This call
        // expects the theme to provide one.
        getSupportActionBar().hide();

        ll_first=findViewById(R.id.ll_first);
        ll_help=findViewById(R.id.ll_help);

        ll_first.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This activity is not finished, so it stays on the back stack and pressing back
                // on the timer or help screen returns here.
                Intent in=new Intent(DashBoardScreen.this,TimerScreen.class);
                startActivity(in);
            }
        });

        ll_help.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent in=new Intent(DashBoardScreen.this,HelpScreen.class);
                startActivity(in);
            }
        });

    }

}
