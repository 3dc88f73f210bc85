/*
 * Shows an instruction pager built from two parallel string arrays, with one page per title, and
 * finishes once the user skips or passes the last page. onCreate first checks PrefManager's flag;
 * if the flag is already cleared, the activity finishes without inflating anything. Skip, the Next
 * tap on the last page and that early check all go through launchHomeScreen, which clears the flag
 * before finishing.
 */
package de.brivodex.hpprueferversion1;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.brivodex.hpprueferversion1.transformer.Transformer;

/**
 * Instructions: a few pages on the app's screens, paged with skip and next. Homescreen sets the
 * first-time flag before opening it; skipping or finishing clears the flag and returns there.
 */
public class WelcomeActivity extends Activity {
    private PrefManager prefManager;
    private ViewPager viewPager;
    private Button btnNext;
    private String[] titel;
    private String[] texte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // The return skips all layout and listener setup once finish has been requested.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            return;
        }
        setContentView(R.layout.welcome_activity);
        // instantiateItem indexes titel and texte by the same position, and titel's length sets
        // the page count, so texte needs at least as many entries.
        titel = getResources().getStringArray(R.array.welcome_titel);
        texte = getResources().getStringArray(R.array.welcome_texte);

        viewPager = findViewById(R.id.welcome_pager);
        btnNext = findViewById(R.id.btn_next);
        Button btnSkip = findViewById(R.id.btn_skip);

        viewPager.setAdapter(new WelcomePagerAdapter());
        viewPager.setPageTransformer(true, new Transformer());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last page turns "Weiter" into "Fertig".
                btnNext.setText(position == titel.length - 1 ? R.string.welcome_fertig : R.string.w);
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three titles: on page 1, next is 2 and the pager moves; on page 2,
                // next is 3, which is not below 3, so the screens end.
                int next = viewPager.getCurrentItem() + 1;
                if (next < titel.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    private void launchHomeScreen() {
        // The flag is cleared before finishing, and PrefManager writes it with commit, which is
        // synchronous, so the next start already reads false.
        prefManager.setFirstTimeLaunch(false);
        // Homescreen opened this screen ("from" = "Adapter"), so finishing returns to it.
        finish();
    }

    private class WelcomePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.welcome_slide, container, false);
            ((TextView) view.findViewById(R.id.welcome_titel)).setText(titel[position]);
            ((TextView) view.findViewById(R.id.welcome_text)).setText(texte[position]);
            // The adapter must add the page itself and return that same view as the page key;
            // isViewFromObject compares by identity, and destroyItem removes the view again.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return titel.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
