/*
 * Fills a FrameLayout with a ViewPager of full-screen images, one per resource id in the array,
 * and a skip button in the bottom end corner. The listener hears of each page selection and, on
 * close, how far the user got. show resets to the first page and raises the view above its
 * siblings; close hides it and reports.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telbero.android.lib.R;
import com.telbero.android.shopgateintroslider.callback.IntroSliderCallback;

/**
 * The intro slider: the slides that the app ships (array "intro_slider_slides") in a pager over
 * the screen, with a button that closes it.
 */
public class IntroSlider extends FrameLayout {

    private final ViewPager pager;
    private final Button skipButton;
    private IntroSliderCallback listener;
    private int[] slides = new int[0];

    public IntroSlider(Context context) {
        this(context, null);
    }

    public IntroSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction. An entry that is not a resource gives id 0.
        TypedArray array = context.getResources().obtainTypedArray(R.array.intro_slider_slides);
        slides = new int[array.length()];
        for (int i = 0; i < slides.length; i++) {
            slides[i] = array.getResourceId(i, 0);
        }
        array.recycle();

        pager = new ViewPager(context);
        pager.setAdapter(new SlideAdapter());
        // Fires on swipes and on setCurrentItem changes, so show's reset to page 0 reports page 0
        // when another page was showing.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.trackSlideSelected(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the pager, so the FrameLayout draws it on top of the slides.
        skipButton = new Button(context);
        skipButton.setText(R.string.sg_intro_slider_skip);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        addView(skipButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.END));
    }

    public void setIntroSliderStatusListener(IntroSliderCallback listener) {
        this.listener = listener;
    }

    public void show() {
        pager.setCurrentItem(0);
        setVisibility(View.VISIBLE);
        // bringToFront moves this view to the end of its parent's children, so it draws over the
        // other views there.
        bringToFront();
    }

    /** Tells the listener that the slider became visible on its first slide. */
    public void notifyShown() {
        if (listener != null) {
            listener.trackSlideSelected(pager.getCurrentItem());
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void pause() {
        // the slides move only when swiped, so there is nothing to stop
    }

    /** Lays the slides out again, as after a rotation. */
    public void refreshLayout() {
        pager.getAdapter().notifyDataSetChanged();
        requestLayout();
    }

    /**
     * Closes the slider and reports how far it was seen.
     */
    public void close() {
        hide();
        if (listener != null) {
            // Reports from 0 to the page showing at closing, out of the slide count. With five
            // slides closed on the third, that is (0, 2, 5).
            listener.sendSliderShownInfo(0, pager.getCurrentItem(), slides.length);
        }
    }

    /**
     * Makes one ImageView per page when the pager asks for it and removes it when the page leaves
     * the pager's range. The view itself is the page key, which is why isViewFromObject compares
     * identity.
     */
    private final class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return slides.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(slides[position]);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
