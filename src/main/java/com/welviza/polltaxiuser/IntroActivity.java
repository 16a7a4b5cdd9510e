/*
 * Runs a four-page intro pager. Each page is an IntroFragment with the same logo and its own title
 * and text. onCreate binds the views first, because the other two steps use those fields, then
 * fills the adapter and links the dot indicator, then sets the button clicks. Reaching the end
 * with Next, or tapping Skip at any point, writes is_showed = true to the "intro" preferences and
 * finishes the activity. The Next button's label changes to the start text on the last page.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.welviza.polltaxiuser.adapter.ViewPager2Adapter;
import com.welviza.polltaxiuser.intro.IntroFragment;

import me.relex.circleindicator.CircleIndicator3;

public class IntroActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private TextView txtSkip, txtNext;

    private ViewPager2Adapter adapter;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity rather than an
     * application context.
     */
    public static void sendIntent(Context context){
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        bindViews();

        initViewPager();
        listenerView();
    }

    private void listenerView() {
        txtNext.setOnClickListener(v -> {

            // With four pages the last index is 3. From index 2, Next moves to page 3; from page 3
            // it records the flag and closes instead of moving on.
            if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                // apply() writes the preference in the background, so the finish right after it
                // does not wait for the disk write.
                getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).apply();
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        txtSkip.setOnClickListener(v -> {
            getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).apply();
            finish();

        });
    }

    private void initViewPager() {


        adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle());

        adapter.addFragment(IntroFragment.newInstance(R.drawable.logo, getString(R.string.intro_title_1), getString(R.string.intro_desc_1)));
        adapter.addFragment(IntroFragment.newInstance(R.drawable.logo, getString(R.string.intro_title_2), getString(R.string.intro_desc_2)));
        adapter.addFragment(IntroFragment.newInstance(R.drawable.logo, getString(R.string.intro_title_3), getString(R.string.intro_desc_3)));
        adapter.addFragment(IntroFragment.newInstance(R.drawable.logo, getString(R.string.intro_title_4), getString(R.string.intro_desc_4)));

        viewPager.setAdapter(adapter);
        viewPager.setUserInputEnabled(true);

        indicator.setViewPager(viewPager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The label shows the start text only on index 3 and changes back to the next text
                // when the user swipes back from it.
                if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                    txtNext.setText(getString(R.string.start));
                } else {
                    txtNext.setText(getString(R.string.next));
                }
            }
        });
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        txtSkip = findViewById(R.id.txtSkip);
        txtNext = findViewById(R.id.txtNext);
        indicator = findViewById(R.id.indicator);
    }
}
