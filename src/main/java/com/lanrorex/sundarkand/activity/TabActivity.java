/*
 * Reading screen opened from MainActivity: a toolbar with an up arrow, whose title is chosen from
 * the code stored under "sundarkand", above a two-tab ViewPager filled by TabPagerAdapter.
 * Pressing the up arrow finishes this activity, returning to the menu below it.
 */
package com.lanrorex.sundarkand.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.adapter.TabPagerAdapter;
import com.lanrorex.sundarkand.prefs.PreferenceStore;

public class TabActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, since setSupportActionBar was just called with the layout toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);//Sets the back navigation arrow
        actionBar.setDisplayHomeAsUpEnabled(true);

        PreferenceStore preferenceStore = new PreferenceStore(this);
        // Defaulting to "" keeps the String switch from throwing on a missing key; "" or any code
        // outside "1" to "5" matches no case and leaves the default title.
        String abc = "";
        if (preferenceStore.getString("sundarkand") != null) {
            abc = preferenceStore.getString("sundarkand");
        }
        switch (abc) {
            case "1":
                actionBar.setTitle(R.string.app_tittle);
                break;
            case "2":
                actionBar.setTitle(R.string.ramayan_aarti);
                break;
            case "3":
                actionBar.setTitle(R.string.chalisha);
                break;
            case "4":
                actionBar.setTitle(R.string.hanuman_aarti);
                break;
            case "5":
                actionBar.setTitle(R.string.bajrang_baan);
                break;
        }

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The page count of 2 matches the two titles and two fragments the adapter knows; a larger
        // count would ask for a title past the end of its array.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//Mapping between viewpager and tablayout


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow reports android.R.id.home; finishing returns to MainActivity, and the super
        // call still runs for every item.
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(menuItem);
    }

}
